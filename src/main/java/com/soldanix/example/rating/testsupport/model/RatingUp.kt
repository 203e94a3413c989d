/*
 * Mirrors the model-package RatingUp: it holds a source and a score and serializes them into a
 * JSON object with "source" as a string and "score" as a number.
 */
package com.soldanix.example.rating.testsupport.model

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
