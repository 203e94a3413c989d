/*
 * Pairs an optional Float parameter value with an optional body value and renders both as
 * properties of one JSON object.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.fasterxml.jackson.databind.JsonNode

public data class PlainFloatingType200Response(public val parameterValue: Float? = null, public val
    bodyValue: Float? = null) {
  /**
   * A field that is absent still reaches setProperty, as null.
   */
  public fun asJson(): JsonNode = objectNode()
      .setProperty("parameterValue", parameterValue?.asJson(), false)
      .setProperty("bodyValue", bodyValue?.asJson(), false)
}
