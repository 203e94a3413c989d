/*
 * Wraps an error message and writes it to JSON as an object with a single "message" string field.
 */
package com.soldanix.example.rating.testsupport.model

import com.soldanix.quarkus.kotlin.openapi.fromString
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setNonNull
import com.fasterxml.jackson.databind.JsonNode

data class ApplicationError(
    val message: String,
) {
    fun toJsonNode(): JsonNode {
        return objectNode()
            .setNonNull("message", node = message.fromString())
    }
}
