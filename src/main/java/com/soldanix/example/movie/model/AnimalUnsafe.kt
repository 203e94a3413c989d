/*
 * Checks a raw JSON node as an Animal: character, kind and furColor are each read as a string,
 * reported under the context path plus the field name, and made mandatory through required().
 * maybeAllOf then builds the Animal from the three results.
 */
package com.soldanix.example.movie.model

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asMaybe
import com.soldanix.quarkus.kotlin.openapi.asStringFromNode
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.required
import com.fasterxml.jackson.databind.JsonNode

data class AnimalUnsafe(
    private val node: JsonNode,
) {
    fun asSafe(context: String): Maybe<Animal> {
        @Suppress("LocalVariableName")
        val _character = node.asMaybe("character", "$context.character").asStringFromNode().required()
        @Suppress("LocalVariableName")
        val _kind = node.asMaybe("kind", "$context.kind").asStringFromNode().required()
        @Suppress("LocalVariableName")
        val _furColor = node.asMaybe("furColor", "$context.furColor").asStringFromNode().required()

        // only invoked once every value was parsed successfully
        return context.maybeAllOf(_character, _kind, _furColor) {
            // The casts to a non-null String rely on required() having been applied to each field,
            // unlike the Int? values in AdditionalInformationUnsafe.
            Animal(
                (_character as Maybe.Success<String>).value,
                (_kind as Maybe.Success<String>).value,
                (_furColor as Maybe.Success<String>).value
            )
        }
    }
}
