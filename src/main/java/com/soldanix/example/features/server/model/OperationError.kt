/*
 * Holds error messages and serializes them as a JSON object with a "messages" property, built from
 * the list by converting each string through asJson.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.fasterxml.jackson.databind.JsonNode

data class OperationError(
    val messages: List<String>
) {
    fun asJson(): JsonNode {
        return objectNode()
            .setProperty("messages", messages.asJson { it.asJson() }, true)
    }
}
