/*
 * Serializes a response holding two optional strings into a Jackson object node, writing each
 * value under a property named after its field.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.fasterxml.jackson.databind.JsonNode

data class PlainStringType200Response(
    val parameterValue: kotlin.String? = null,
    val bodyValue: kotlin.String? = null
) {
    /**
     * Returns a JsonNode representing the payload.
     *
     * @return The JsonNode instance.
     */
    fun asJson(): JsonNode {
        val node = objectNode()
        // A null field passes null to setProperty through the safe call; the third argument is
        // false for both properties.
        return node.setProperty("parameterValue", parameterValue?.asJson(), false)
            .setProperty("bodyValue", bodyValue?.asJson(), false)
    }
}
