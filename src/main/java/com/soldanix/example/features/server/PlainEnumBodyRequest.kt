/*
 * Holds the optional enum body of a plainEnumBody request.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.PlainEnum

class PlainEnumBodyRequest(
    val body: PlainEnum?
)
