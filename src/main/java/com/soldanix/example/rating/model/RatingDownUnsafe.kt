/*
 * Reads a raw JSON object into a checked RatingDown. Each of id, source and score is looked up
 * under a dotted context path, converted, validated and marked required, and the three results are
 * merged into one Maybe by maybeAllOf.
 */
package com.soldanix.example.rating.model

import com.soldanix.example.custom.asStringUuidFromNode
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asDouble
import com.soldanix.quarkus.kotlin.openapi.asMaybe
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.required
import com.soldanix.quarkus.kotlin.openapi.validateNumber
import com.fasterxml.jackson.databind.JsonNode
import java.util.UUID

data class RatingDownUnsafe(private val node: JsonNode) {

    fun asSafe(context: String): Maybe<RatingDown> {
        // The path extends the caller's context, so "body" becomes "body.id" and a failure names
        // the field that caused it.
        val idMaybe = node.asMaybe("id", "$context.id").asStringUuidFromNode().required()
        val sourceMaybe = node.asMaybe("source", "$context.source").asString().required()
        // Both bounds are inclusive: a score of 1.0 or 10.0 passes, while 0.5 or 10.5 fails.
        val scoreMaybe = node.asMaybe("score", "$context.score").asDouble()
            .validateNumber { minimum(it, 1.0, exclusive = false); maximum(it, 10.0, exclusive = false) }
            .required()
        // only invoked once every maybe was successful
        return maybeAllOf(context, idMaybe, sourceMaybe, scoreMaybe) {
            RatingDown(
                (idMaybe as Maybe.Success<UUID>).value,
                (sourceMaybe as Maybe.Success<String>).value,
                (scoreMaybe as Maybe.Success<Double>).value,
            )
        }
    }

}
