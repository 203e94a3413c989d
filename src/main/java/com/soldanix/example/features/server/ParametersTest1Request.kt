/*
 * Carries one required string and two optional integer parameters for an operation.
 */
package com.soldanix.example.features.server

class ParametersTest1Request(
    val first: String,
    val second: Int?,
    val xThirdHeader: Int?
)
