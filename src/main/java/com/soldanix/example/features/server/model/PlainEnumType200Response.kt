/*
 * Pairs an optional PlainEnum parameter value with an optional body value and renders both into
 * one JSON object, each as the constant's number.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.fasterxml.jackson.databind.JsonNode

public data class PlainEnumType200Response(public val parameterValue: PlainEnum? = null, public val
    bodyValue: PlainEnum? = null) {
  public fun asJson(): JsonNode = objectNode()
      .setProperty("parameterValue", parameterValue?.asJson(), false)
      .setProperty("bodyValue", bodyValue?.asJson(), false)
}
