/*
 * Holds one rating's source and score and serializes it through toJsonNode as a JSON object whose
 * "source" is a string and whose "score" is a number.
 */
package com.soldanix.example.rating.model

import com.soldanix.quarkus.kotlin.openapi.fromDouble
import com.soldanix.quarkus.kotlin.openapi.fromString
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setNonNull
import com.fasterxml.jackson.databind.JsonNode

data class RatingUp(
    val source: String,
    val score: Double,
) {
    fun toJsonNode(): JsonNode {
        return objectNode()
            .setNonNull("source", node = source.fromString())
            .setNonNull("score", node = score.fromDouble())
    }
}
