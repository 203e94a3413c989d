/*
 * Holds one rating with its id, source and score and writes them into a JSON object, converting
 * the UUID with fromStringUuid. MovieRating nests these objects in its ratings array.
 */
package com.soldanix.example.rating.testsupport.model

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
    fun toJsonNode(): JsonNode {
        return objectNode()
            .setNonNull("id", node = id.fromStringUuid())
            .setNonNull("source", node = source.fromString())
            .setNonNull("score", node = score.fromDouble())
    }
}
