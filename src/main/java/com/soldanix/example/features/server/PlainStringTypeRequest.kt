package com.soldanix.example.features.server

/**
 * Both values are required, so neither is null.
 */
class PlainStringTypeRequest(
    val param: String,
    val body: String
)
