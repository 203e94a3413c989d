/*
 * Carries an optional BigDecimal taken from a parameter and one taken from the body. asJson emits
 * them as a two-property JSON object.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.fasterxml.jackson.databind.JsonNode
import java.math.BigDecimal

data class PlainBigDecimalType200Response(
    val parameterValue: BigDecimal? = null,

    val bodyValue: BigDecimal? = null
) {
  fun asJson(): JsonNode {
    var result = objectNode()
    // Here the third setProperty argument is false, not true as in the other responses. A null
    // value still reaches setProperty as null.
    result = result.setProperty("parameterValue", this.parameterValue?.let { it.asJson() }, false)
    result = result.setProperty("bodyValue", this.bodyValue?.let { it.asJson() }, false)
    return result
  }
}
