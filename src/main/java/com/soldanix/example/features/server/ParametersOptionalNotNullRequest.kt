package com.soldanix.example.features.server

/**
 * An absent single value is null; an absent collection arrives as an empty list, whose items are
 * never null.
 */
class ParametersOptionalNotNullRequest(
    val querySingleValue: String?,
    val queryCollectionValue: List<String>,
    val headerSingleValue: String?,
    val headerCollectionValue: List<String>,
    val cookieSingleValue: String?,
)
