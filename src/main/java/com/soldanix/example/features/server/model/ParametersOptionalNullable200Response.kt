/*
 * Holds five optional values, two of them string lists and all null by default, and converts them
 * into a Jackson JSON object through chained setProperty calls in declaration order.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.fasterxml.jackson.databind.JsonNode

data class ParametersOptionalNullable200Response(
    val querySingleValue: String? = null,
    val queryCollectionValue: List<String>? = null,
    val headerSingleValue: String? = null,
    val headerCollectionValue: List<String>? = null,
    val cookieSingleValue: String? = null
) {
    /**
     * A null field skips conversion and reaches setProperty as null, while list elements are
     * converted one by one in the lambda; each call passes false as the flag.
     */
    fun asJson(): JsonNode =
        objectNode()
            .setProperty("querySingleValue", querySingleValue?.asJson(), false)
            .setProperty("queryCollectionValue", queryCollectionValue?.asJson { it.asJson() }, false)
            .setProperty("headerSingleValue", headerSingleValue?.asJson(), false)
            .setProperty("headerCollectionValue", headerCollectionValue?.asJson { it.asJson() }, false)
            .setProperty("cookieSingleValue", cookieSingleValue?.asJson(), false)
}
