/*
 * Validates a raw JSON node into an InvalidInputError by checking that errors is present, is a
 * list and holds strings. Failures are reported under context plus ".errors".
 */
package com.soldanix.example.rating.model

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asList
import com.soldanix.quarkus.kotlin.openapi.asMaybe
import com.soldanix.quarkus.kotlin.openapi.asStringFromNode
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.required
import com.soldanix.quarkus.kotlin.openapi.validateListItems
import com.fasterxml.jackson.databind.JsonNode

data class InvalidInputErrorUnsafe(private val node: JsonNode) {
    fun asSafe(context: String): Maybe<InvalidInputError> {
        val errorsMaybe =
            node.asMaybe("errors", "$context.errors").asList()
                .validateListItems {
                    // This check runs once for each list item; every item must convert to a string
                    // and be present.
                    it.asStringFromNode().required()
                }.required()

        return maybeAllOf(context, errorsMaybe) {
            InvalidInputError(
                errors = (errorsMaybe as Maybe.Success<List<String>>).value,
            )
        }
    }
}
