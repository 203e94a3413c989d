package com.soldanix.example.features.server

/**
 * The single values may be null; an absent collection arrives as an empty list, and its items may
 * be null.
 */
class ParametersOptionalNullableRequest(
    val querySingleValue: String?,
    val queryCollectionValue: List<String?>,
    val headerSingleValue: String?,
    val headerCollectionValue: List<String?>,
    val cookieSingleValue: String?,
)
