/*
 * Carries the single message of an error answer and writes it as a JSON object with one key,
 * message; MovieServerImpl builds one for its notFound and badGateway answers.
 */
package com.soldanix.example.movie.model

import com.soldanix.quarkus.kotlin.openapi.fromString
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setNonNull
import com.fasterxml.jackson.databind.JsonNode

data class ApplicationError(
    val message: String,
) {
    fun toJsonNode(): JsonNode = objectNode()
        .setNonNull("message", message.fromString())
}
