/*
 * Holds one movie and turns it into a Jackson JsonNode by starting from an empty object node and
 * chaining one setNonNull call per field, in declaration order. Lists are converted element by
 * element: genres through fromGenre and cast members through their own toJsonNode.
 */
package com.soldanix.example.movie.model

import com.soldanix.example.custom.fromStringDate
import com.soldanix.example.custom.fromStringUuid
import com.soldanix.quarkus.kotlin.openapi.fromDouble
import com.soldanix.quarkus.kotlin.openapi.fromInt
import com.soldanix.quarkus.kotlin.openapi.fromList
import com.soldanix.quarkus.kotlin.openapi.fromString
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setNonNull
import com.fasterxml.jackson.databind.JsonNode
import java.time.Instant
import java.util.UUID

data class Movie(
    val id: UUID,
    val title: String,
    val releaseDate: Instant,
    val genres: List<Genre>,
    val duration: Int,
    val cast: List<Cast>,
    val additionalInformation: AdditionalInformation?,
    val totalScore: Double?,
) {
    /**
     * additionalInformation and totalScore are nullable, so they go through safe calls; when
     * either is null, setNonNull receives null instead of a converted node.
     */
    fun toJsonNode(): JsonNode = objectNode()
        .setNonNull("id", id.fromStringUuid())
        .setNonNull("title", title.fromString())
        .setNonNull("releaseDate", releaseDate.fromStringDate())
        .setNonNull("genres", genres.fromList { it.fromGenre() })
        .setNonNull("duration", duration.fromInt())
        .setNonNull("cast", cast.fromList { it.toJsonNode() })
        .setNonNull("additionalInformation", additionalInformation?.toJsonNode())
        .setNonNull("totalScore", totalScore?.fromDouble())
}
