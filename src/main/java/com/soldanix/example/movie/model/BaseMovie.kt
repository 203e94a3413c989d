/*
 * Holds a movie's core data and turns it into a Jackson JsonNode by passing each field to a
 * conversion helper. Nested cast entries and the optional additional information convert
 * themselves with their own toJsonNode, genres go through fromGenre, and the release instant goes
 * through fromStringDate.
 */
package com.soldanix.example.movie.model

import com.soldanix.example.custom.fromStringDate
import com.soldanix.quarkus.kotlin.openapi.fromInt
import com.soldanix.quarkus.kotlin.openapi.fromList
import com.soldanix.quarkus.kotlin.openapi.fromString
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setNonNull
import com.fasterxml.jackson.databind.JsonNode
import java.time.Instant

/**
 * Base representation of a movie.
 */
data class BaseMovie(
    val title: String,
    val releaseDate: Instant,
    val genres: List<Genre>,
    val duration: Int,
    val cast: List<Cast>,
    val additionalInformation: AdditionalInformation?,
) {
    /**
     * Keys are set on a new object node in the same order the fields are declared. When
     * additionalInformation is null, the safe call skips its toJsonNode and passes null to
     * setNonNull for that key.
     */
    fun toJsonNode(): JsonNode = objectNode()
        .setNonNull("title", fromString(title))
        .setNonNull("releaseDate", releaseDate.fromStringDate())
        .setNonNull("genres", fromList(genres) { it.fromGenre() })
        .setNonNull("duration", fromInt(duration))
        .setNonNull("cast", fromList(cast) { it.toJsonNode() })
        .setNonNull("additionalInformation", additionalInformation?.toJsonNode())
}
