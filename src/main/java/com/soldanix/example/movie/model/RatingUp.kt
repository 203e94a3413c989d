/*
 * Holds a checked rating as source plus score and turns it back into a JSON object through the
 * openapi helper extensions.
 */
package com.soldanix.example.movie.model

import com.soldanix.quarkus.kotlin.openapi.fromDouble
import com.soldanix.quarkus.kotlin.openapi.fromString
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setNonNull
import com.fasterxml.jackson.databind.JsonNode

public data class RatingUp(
    val source: String,
    val score: Double) {

    /**
     * Builds a new object node holding both fields.
     */
    public fun toJsonNode(): JsonNode = objectNode()
        .setNonNull("source", source.fromString())
        .setNonNull("score", score.fromDouble())
}
