/*
 * Holds five required, non-null values from query, header and cookie parameters and renders them
 * as a JSON object. asJson adds one property per field, each keyed by the field's name, and
 * converts lists element by element.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.fasterxml.jackson.databind.JsonNode

data class ParametersRequiredNotNull200Response(
    val querySingleValue: String,

    val queryCollectionValue: List<String>,

    val headerSingleValue: String,

    val headerCollectionValue: List<String>,

    val cookieSingleValue: String
) {
  fun asJson(): JsonNode {
    // setProperty's return value is assigned back to result after each call, so asJson returns the
    // node from the last call.
    var result = objectNode()
    result = result.setProperty("querySingleValue", this.querySingleValue.asJson(), true)
    // The lambda converts each String element of the list to its JSON node.
    result = result.setProperty("queryCollectionValue", this.queryCollectionValue.asJson {
      it.asJson()
    }, true)
    result = result.setProperty("headerSingleValue", this.headerSingleValue.asJson(), true)
    result = result.setProperty("headerCollectionValue", this.headerCollectionValue.asJson {
      it.asJson()
    }, true)
    result = result.setProperty("cookieSingleValue", this.cookieSingleValue.asJson(), true)
    return result
  }
}
