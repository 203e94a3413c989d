package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.PlainEnum

/**
 * Both values are required, so neither is null.
 */
class PlainEnumTypeRequest(
    val param: PlainEnum,
    val body: PlainEnum
)
