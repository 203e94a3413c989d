/*
 * Carries a required string list and an optional integer list for an operation.
 */
package com.soldanix.example.features.server

class ParametersTest2Request(
    val first: List<String>,
    val xSecondHeader: List<Int>?
)
