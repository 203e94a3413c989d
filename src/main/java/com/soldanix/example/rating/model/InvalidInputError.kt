/*
 * Holds a list of error strings and turns it into a JSON object whose errors field is an array
 * with one element per string.
 */
package com.soldanix.example.rating.model

import com.soldanix.quarkus.kotlin.openapi.fromList
import com.soldanix.quarkus.kotlin.openapi.fromString
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setNonNull
import com.fasterxml.jackson.databind.JsonNode

data class InvalidInputError(
    val errors: List<String>,
) {
    fun toJsonNode(): JsonNode =
        objectNode().setNonNull("errors", errors.fromList { it.fromString() })
}
