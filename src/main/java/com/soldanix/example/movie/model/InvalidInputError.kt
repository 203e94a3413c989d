/*
 * Holds validation messages for an error reply and builds a JSON object whose errors field is that
 * list, with each message converted to a JSON string.
 */
package com.soldanix.example.movie.model

import com.soldanix.quarkus.kotlin.openapi.fromList
import com.soldanix.quarkus.kotlin.openapi.fromString
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setNonNull
import com.fasterxml.jackson.databind.JsonNode

data class InvalidInputError(
  val errors: List<String>
) {
  fun toJsonNode(): JsonNode = objectNode()
    .setNonNull("errors", errors.fromList { elem -> elem.fromString() })
}
