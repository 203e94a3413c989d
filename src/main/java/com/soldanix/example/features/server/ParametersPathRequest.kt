package com.soldanix.example.features.server

/**
 * Both path values are required, so neither is nullable.
 */
class ParametersPathRequest(
    val name: String,
    val id: Int,
)
