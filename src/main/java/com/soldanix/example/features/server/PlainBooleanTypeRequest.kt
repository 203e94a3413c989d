package com.soldanix.example.features.server

/**
 * Both values are required, so neither is null.
 */
class PlainBooleanTypeRequest(
    val param: Boolean,
    val body: Boolean
)
