/*
 * Holds a validated movie rating: an id, an optional total score and its list of RatingDown
 * entries. It can be written back out as a Jackson object node.
 */
package com.soldanix.example.rating.model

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
    /**
     * A missing totalScore reaches setNonNull as null rather than being converted. Each rating is
     * serialized through its own toJsonNode.
     */
    fun toJsonNode(): JsonNode =
        objectNode()
            .setNonNull("id", id.fromStringUuid())
            .setNonNull("totalScore", totalScore?.let { fromDouble(it) })
            .setNonNull("ratings", fromList(ratings) { obj -> obj.toJsonNode() })
}
