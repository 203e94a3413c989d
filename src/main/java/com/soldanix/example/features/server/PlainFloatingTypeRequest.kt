package com.soldanix.example.features.server

/**
 * Both values are required, so neither is null.
 */
class PlainFloatingTypeRequest(
    val param: Float,
    val body: Float
)
