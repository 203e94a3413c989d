/*
 * Holds one error message and turns it into a JSON object whose only field is message.
 */
package com.soldanix.example.rating.model

import com.soldanix.quarkus.kotlin.openapi.fromString
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setNonNull
import com.fasterxml.jackson.databind.JsonNode

data class ApplicationError(
    val message: String,
) {
    fun toJsonNode(): JsonNode =
        objectNode().setNonNull("message", message.fromString())
}
