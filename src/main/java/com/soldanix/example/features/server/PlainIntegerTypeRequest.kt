package com.soldanix.example.features.server

/**
 * Both values are required, so neither is null.
 */
class PlainIntegerTypeRequest(
    val param: Int,
    val body: Int
)
