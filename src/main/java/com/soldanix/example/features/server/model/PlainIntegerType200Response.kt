/*
 * Pairs an optional Int parameter value with an optional body value and renders both as properties
 * of one JSON object.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.fasterxml.jackson.databind.JsonNode

public data class PlainIntegerType200Response(public val parameterValue: Int? = null, public val
    bodyValue: Int? = null) {
  /**
   * Each non-null Int goes through the library's asJson extension before it is set.
   */
  public fun asJson(): JsonNode = objectNode()
      .setProperty("parameterValue", parameterValue?.asJson(), false)
      .setProperty("bodyValue", bodyValue?.asJson(), false)
}
