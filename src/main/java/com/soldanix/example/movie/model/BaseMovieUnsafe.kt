/*
 * Wraps a raw JSON node and converts it into a BaseMovie by reading each property as a Maybe,
 * validating it, and combining the results with maybeAllOf. Each property's context is the
 * caller's context plus a dot and the property name, so a failure points at its path.
 */
package com.soldanix.example.movie.model

import com.soldanix.example.custom.asStringDateFromNode
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asIntFromNode
import com.soldanix.quarkus.kotlin.openapi.asList
import com.soldanix.quarkus.kotlin.openapi.asMaybe
import com.soldanix.quarkus.kotlin.openapi.asObject
import com.soldanix.quarkus.kotlin.openapi.asStringFromNode
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.required
import com.soldanix.quarkus.kotlin.openapi.validateListItems
import com.soldanix.quarkus.kotlin.openapi.validateNumber
import com.soldanix.quarkus.kotlin.openapi.validateUnsafe
import com.fasterxml.jackson.databind.JsonNode

data class BaseMovieUnsafe(private val node: JsonNode) {

    /**
     * Five properties end in required(). additionalInformation does not, so it may be absent while
     * the others must be present.
     */
    fun asSafe(context: String): Maybe<BaseMovie> {

        // With context "request.body", a failure here is reported under "request.body.title".
        val title = node.asMaybe("title", "$context.title").asStringFromNode().required()
        val releaseDate =
            node.asMaybe("releaseDate", "$context.releaseDate").asStringDateFromNode().required()
        // Every genre item must convert through asGenreFromNode and be present, and the list
        // itself is required.
        val genres =
            node.asMaybe("genres", "$context.genres").asList().validateListItems { item -> item.asGenreFromNode().required() }.required()
        val duration =
            node.asMaybe("duration", "$context.duration").asIntFromNode().validateNumber { minimum(it, 1, false) }.required()
        // Each cast entry must be a JSON object, which is wrapped in CastUnsafe and validated by
        // its own asSafe.
        val cast = node.asMaybe("cast", "$context.cast").asList().validateListItems { item -> item.asObject(::CastUnsafe).validateUnsafe(CastUnsafe::asSafe).required() }.required()
        val additionalInformation =
            node.asMaybe("additionalInformation", "$context.additionalInformation").asObject(::AdditionalInformationUnsafe).validateUnsafe(AdditionalInformationUnsafe::asSafe)

        // only invoked when every field validated successfully
        return maybeAllOf(
            context,
            title,
            releaseDate,
            genres,
            duration,
            cast,
            additionalInformation
        ) {
            BaseMovie(
                (title as Maybe.Success).value,
                (releaseDate as Maybe.Success).value,
                (genres as Maybe.Success).value,
                (duration as Maybe.Success).value,
                (cast as Maybe.Success).value,
                (additionalInformation as Maybe.Success).value,
            )
        }
    }
}
