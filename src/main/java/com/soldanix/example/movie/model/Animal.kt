/*
 * Holds an animal character with its kind and fur colour, all non-null strings, and writes them as
 * a JSON object under the keys character, kind and furColor.
 */
package com.soldanix.example.movie.model

import com.soldanix.quarkus.kotlin.openapi.fromString
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setNonNull
import com.fasterxml.jackson.databind.JsonNode

data class Animal(
    val character: String,
    val kind: String,
    val furColor: String,
) {
    fun toJsonNode(): JsonNode = objectNode()
        .setNonNull("character", character.fromString())
        .setNonNull("kind", kind.fromString())
        .setNonNull("furColor", furColor.fromString())
}
