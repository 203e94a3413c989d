/*
 * Pairs an optional Boolean parameter value with an optional body value and renders both as
 * properties of one JSON object.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.fasterxml.jackson.databind.JsonNode

public data class PlainBooleanType200Response(public val parameterValue: Boolean? = null, public val
        bodyValue: Boolean? = null) {
  /**
   * Each field is converted with the library's asJson extension only when it is non-null.
   */
  public fun asJson(): JsonNode = objectNode()
      .setProperty("parameterValue", parameterValue?.asJson(), false)
      .setProperty("bodyValue", bodyValue?.asJson(), false)
}
