/*
 * Turns raw JSON into a MovieRating. Each field is read from the node into a Maybe tagged with a
 * dotted path, then checked, and the results are combined into one Maybe. For example, with
 * context "rating" a bad id is reported under "rating.id".
 */
package com.soldanix.example.rating.model

import com.soldanix.example.custom.asStringUuidFromNode
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asMaybe
import com.soldanix.quarkus.kotlin.openapi.asDoubleFromNode
import com.soldanix.quarkus.kotlin.openapi.asList
import com.soldanix.quarkus.kotlin.openapi.asObject
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.required
import com.soldanix.quarkus.kotlin.openapi.validateListItems
import com.soldanix.quarkus.kotlin.openapi.validateNumber
import com.soldanix.quarkus.kotlin.openapi.validateUnsafe
import com.fasterxml.jackson.databind.JsonNode
import java.util.UUID

data class MovieRatingUnsafe(private val node: JsonNode) {
    fun asSafe(context: String): Maybe<MovieRating> {
        val idMaybe = asMaybe(node, "id", "$context.id").asStringUuidFromNode().required()
        // totalScore has no required() call, so it may be absent, but a value that is present is
        // checked against the bounds 1.0 and 10.0.
        val totalScoreMaybe = asMaybe(node, "totalScore", "$context.totalScore").asDoubleFromNode().validateNumber {
            minimum(it, 1.0, false)
            maximum(it, 10.0, false)
        }
        // Each list element must be an object. It is wrapped in RatingDownUnsafe and validated by
        // that class's asSafe, and both the items and the list itself are required.
        val ratingsMaybe = asMaybe(node, "ratings", "$context.ratings").asList().validateListItems { element ->
            element.asObject { RatingDownUnsafe(it) }.validateUnsafe(RatingDownUnsafe::asSafe).required()
        }.required()

        return maybeAllOf(
            context,
            idMaybe,
            totalScoreMaybe,
            ratingsMaybe,
        ) {
            // The casts to Maybe.Success assume all three field results have succeeded by the time
            // this block runs.
            MovieRating(
                id = (idMaybe as Maybe.Success<UUID>).value,
                totalScore = (totalScoreMaybe as Maybe.Success<Double?>).value,
                ratings = (ratingsMaybe as Maybe.Success<List<RatingDown>>).value,
            )
        }
    }
}
