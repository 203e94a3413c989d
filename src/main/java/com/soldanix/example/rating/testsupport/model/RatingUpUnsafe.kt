/*
 * Wraps a raw JSON node and turns it into a validated RatingUp: source must be a present string
 * and score a present number checked against the bounds 1.0 and 10.0. Each field's error path is
 * built from the caller's context.
 */
package com.soldanix.example.rating.testsupport.model

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asDoubleFromNode
import com.soldanix.quarkus.kotlin.openapi.asMaybe
import com.soldanix.quarkus.kotlin.openapi.asStringFromNode
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.required
import com.soldanix.quarkus.kotlin.openapi.validateNumber
import com.fasterxml.jackson.databind.JsonNode

data class RatingUpUnsafe(private val node: JsonNode) {
    fun asSafe(context: String): Maybe<RatingUp> {
        val sourceMaybe = asMaybe(node, "source", "$context.source").asStringFromNode().required()
        // Error paths append the field name to context, so a context of "body" yields
        // "body.score".
        val scoreMaybe = asMaybe(node, "score", "$context.score").asDoubleFromNode().validateNumber {
            minimum(it, 1.0, false)
            maximum(it, 10.0, false)
        }.required()

        // only invoked once every part was parsed successfully
        return maybeAllOf(context, sourceMaybe, scoreMaybe) {
            RatingUp(
                source = (sourceMaybe as Maybe.Success<String>).value,
                score = (scoreMaybe as Maybe.Success<Double>).value,
            )
        }
    }
}
