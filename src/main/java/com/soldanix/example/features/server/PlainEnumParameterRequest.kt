/*
 * Holds the optional enum parameter value of a plainEnumParameter request.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.PlainEnum

class PlainEnumParameterRequest(
    val param: PlainEnum?
)
