/*
 * Holds a list of error strings and serializes it as a JSON object whose "errors" field is an
 * array built by converting each entry with fromString.
 */
package com.soldanix.example.rating.testsupport.model

import com.soldanix.quarkus.kotlin.openapi.fromList
import com.soldanix.quarkus.kotlin.openapi.fromString
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setNonNull
import com.fasterxml.jackson.databind.JsonNode

data class InvalidInputError(
    val errors: List<String>,
) {
    fun toJsonNode(): JsonNode {
        return objectNode()
            .setNonNull("errors", node = errors.fromList { it.fromString() })
    }
}
