/*
 * Carries the same five query, header and cookie values, but each is optional and defaults to
 * null, so a partly filled instance can be built. asJson writes all five keys in field order.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.fasterxml.jackson.databind.JsonNode

data class ParametersRequiredNullable200Response(
    val querySingleValue: String? = null,

    val queryCollectionValue: List<String>? = null,

    val headerSingleValue: String? = null,

    val headerCollectionValue: List<String>? = null,

    val cookieSingleValue: String? = null
) {
  fun asJson(): JsonNode {
    var result = objectNode()
    // A null field skips asJson through the safe call, so setProperty receives null instead of a
    // node. What gets written for that key is up to setProperty.
    result = result.setProperty("querySingleValue", this.querySingleValue?.let { it.asJson() }, true)
    // A null list is passed as null, and a non-null list is converted element by element.
    result = result.setProperty("queryCollectionValue", this.queryCollectionValue?.let {
        it.asJson {
        it.asJson()
      }
    }, true)
    result = result.setProperty("headerSingleValue", this.headerSingleValue?.let { it.asJson() }, true)
    result = result.setProperty("headerCollectionValue", this.headerCollectionValue?.let {
        it.asJson {
        it.asJson()
      }
    }, true)
    result = result.setProperty("cookieSingleValue", this.cookieSingleValue?.let { it.asJson() }, true)
    return result
  }
}
