/*
 * Checks a raw JSON node as AdditionalInformation: budget and revenue are each read as an integer
 * and reported under the context path plus the field name, and maybeAllOf then builds the result
 * from both.
 */
package com.soldanix.example.movie.model

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asIntFromNode
import com.soldanix.quarkus.kotlin.openapi.asMaybe
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.fasterxml.jackson.databind.JsonNode

data class AdditionalInformationUnsafe(
    private val node: JsonNode,
) {
    fun asSafe(context: String): Maybe<AdditionalInformation> {
        @Suppress("LocalVariableName")
        val _budget = node.asMaybe("budget", "$context.budget").asIntFromNode()
        @Suppress("LocalVariableName")
        val _revenue = node.asMaybe("revenue", "$context.revenue").asIntFromNode()

        // only invoked once every value was parsed successfully
        return context.maybeAllOf(_budget, _revenue) {
            // With no required() call, unlike AnimalUnsafe, each value is an Int? and may be null.
            AdditionalInformation(
                (_budget as Maybe.Success<Int?>).value,
                (_revenue as Maybe.Success<Int?>).value
            )
        }
    }
}
