/*
 * Groups a movie's id, an optional total score and its RatingDown entries, and serializes them to
 * JSON, with each rating going through its own toJsonNode.
 */
package com.soldanix.example.rating.testsupport.model

import com.soldanix.example.custom.fromStringUuid
import com.soldanix.quarkus.kotlin.openapi.fromDouble
import com.soldanix.quarkus.kotlin.openapi.fromList
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setNonNull
import com.fasterxml.jackson.databind.JsonNode
import java.util.UUID

data class MovieRating(
    val id: UUID,
    val totalScore: Double?,
    val ratings: List<RatingDown>,
) {
    fun toJsonNode(): JsonNode {
        return objectNode()
            .setNonNull("id", node = id.fromStringUuid())
            .setNonNull("totalScore", node = totalScore?.fromDouble())
            .setNonNull("ratings", node = ratings.fromList { it.toJsonNode() })
    }
}
