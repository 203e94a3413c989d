/*
 * Wraps a raw JSON node and checks it field by field, giving a RatingUp only when the source and
 * the score both pass.
 */
package com.soldanix.example.movie.model

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asDoubleFromNode
import com.soldanix.quarkus.kotlin.openapi.asMaybe
import com.soldanix.quarkus.kotlin.openapi.asStringFromNode
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.required
import com.soldanix.quarkus.kotlin.openapi.validateNumber
import com.fasterxml.jackson.databind.JsonNode

public data class RatingUpUnsafe(private val node: JsonNode) {

    public fun asSafe(context: String): Maybe<RatingUp> {
        val source = node.asMaybe("source", "$context.source").asStringFromNode().required()
        // The score is checked against a minimum of 1.0 and a maximum of 10.0 before it is marked
        // required.
        val score = node.asMaybe("score", "$context.score").asDoubleFromNode().validateNumber {
            minimum(it, 1.0, false)
            maximum(it, 10.0, false)
        }.required()
        // The casts assume that both values are Success whenever this block runs.
        return maybeAllOf(context, source, score) {
            RatingUp(
                source = (source as Maybe.Success<String>).value,
                score = (score as Maybe.Success<Double>).value
            )
        }
    }
}
