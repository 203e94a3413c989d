/*
 * Wraps a raw JsonNode and turns it into a Person on request: asSafe reads each field as a Maybe
 * tagged with a path built from the caller's context, so context "cast[0]" gives "cast[0].kind".
 */
package com.soldanix.example.movie.model

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asMaybe
import com.soldanix.quarkus.kotlin.openapi.asStringFromNode
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.required
import com.fasterxml.jackson.databind.JsonNode

data class PersonUnsafe(private val node:JsonNode) {
    fun asSafe(context: String): Maybe<Person> {
        val whiskyAge = node.asMaybe("whiskyAge","$context.whiskyAge").asAgeFromNode()
        // The three string fields are marked required, but whiskyAge is not, so its result may
        // hold null.
        val kind = node.asMaybe("kind","$context.kind").asStringFromNode().required()
        val character = node.asMaybe("character","$context.character").asStringFromNode().required()
        val actor = node.asMaybe("actor","$context.actor").asStringFromNode().required()

        // The lambda casts all four results to Maybe.Success, so it depends on maybeAllOf calling
        // it only after every field has succeeded.
        return maybeAllOf(context, whiskyAge, kind, character, actor) { Person (
            (whiskyAge as Maybe.Success<Age?>).value,
            (kind as Maybe.Success<String>).value,
            (character as Maybe.Success<String>).value,
            (actor as Maybe.Success<String>).value,
        ) }
    }
}
