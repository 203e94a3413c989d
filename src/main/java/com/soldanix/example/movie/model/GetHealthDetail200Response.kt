/*
 * Builds the JSON body of the health-detail reply from two optional strings, and a null field is
 * passed as null to setNonNull instead of being converted.
 */
package com.soldanix.example.movie.model

import com.soldanix.quarkus.kotlin.openapi.fromString
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setNonNull
import com.fasterxml.jackson.databind.JsonNode

data class GetHealthDetail200Response(
  val status: String?,
  val version: String?
) {
  fun toJsonNode(): JsonNode = objectNode()
    .setNonNull("status", status?.fromString())
    .setNonNull("version", version?.fromString())
}
