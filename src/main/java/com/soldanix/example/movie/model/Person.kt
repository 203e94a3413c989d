/*
 * Holds a person's role in a movie and converts it to a JsonNode, one chained setNonNull call per
 * field; only whiskyAge is nullable, so a null age reaches setNonNull as null.
 */
package com.soldanix.example.movie.model

import com.soldanix.quarkus.kotlin.openapi.fromString
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setNonNull
import com.fasterxml.jackson.databind.JsonNode

data class Person(
    val whiskyAge: Age?,
    val kind: String,
    val character: String,
    val actor: String,
) {
    fun toJsonNode(): JsonNode = objectNode()
        .setNonNull("whiskyAge", whiskyAge?.fromAge())
        .setNonNull("kind", kind.fromString())
        .setNonNull("character", character.fromString())
        .setNonNull("actor", actor.fromString())
}
