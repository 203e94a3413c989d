package com.soldanix.example.features.server

/**
 * Every value is required and not nullable, including the items of both collections.
 */
class ParametersRequiredNotNullRequest(
    val querySingleValue: String,
    val queryCollectionValue: List<String>,
    val headerSingleValue: String,
    val headerCollectionValue: List<String>,
    val cookieSingleValue: String,
)
