/*
 * Pairs an optional BigInteger parameter value with an optional body value and renders both as
 * properties of one JSON object.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.fasterxml.jackson.databind.JsonNode
import java.math.BigInteger

public data class PlainBigIntegerType200Response(public val parameterValue: BigInteger? = null, public val
    bodyValue: BigInteger? = null) {
  /**
   * A null field still reaches setProperty, as null, rather than skipping the call.
   */
  public fun asJson(): JsonNode = objectNode()
      .setProperty("parameterValue", parameterValue?.asJson(), false)
      .setProperty("bodyValue", bodyValue?.asJson(), false)
}
