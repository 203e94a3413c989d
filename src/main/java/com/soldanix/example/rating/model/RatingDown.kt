/*
 * Holds one validated sub-rating with non-null id, source and score, and writes them into a
 * Jackson object node. MovieRating nests these under its ratings key.
 */
package com.soldanix.example.rating.model

import com.soldanix.example.custom.fromStringUuid
import com.soldanix.quarkus.kotlin.openapi.fromDouble
import com.soldanix.quarkus.kotlin.openapi.fromString
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setNonNull
import com.fasterxml.jackson.databind.JsonNode
import java.util.UUID

data class RatingDown(
    val id: UUID,
    val source: String,
    val score: Double,
) {
    fun toJsonNode(): JsonNode =
        objectNode()
            .setNonNull("id", id.fromStringUuid())
            .setNonNull("source", fromString(source))
            .setNonNull("score", fromDouble(score))
}
