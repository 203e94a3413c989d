/*
 * Writes a song's title, duration and kind to a JSON object and parses one back from a Maybe of
 * JSON. Parsing looks up each field by name, converts it and marks it required, then combines the
 * three results so a Song is built only from all of them together.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asIntFromJson
import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.asStringFromJson
import com.soldanix.quarkus.kotlin.openapi.findProperty
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.onNotNull
import com.soldanix.quarkus.kotlin.openapi.required
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.fasterxml.jackson.databind.JsonNode

data class Song(
    val title: String,
    val duration: Int,
    val kind: String
) {

    fun asJson(): JsonNode = objectNode()
        .setProperty("title", title.asJson(), true)
        .setProperty("duration", duration.asJson(), true)
        .setProperty("kind", kind.asJson(), true)

    companion object {
        fun Maybe<JsonNode>.asSong(): Maybe<Song> = onNotNull {
            // The path argument extends the caller's context, so a missing title under a context
            // of "body" is reported at "body.title".
            val titleMaybe = value.findProperty("title", "$context.title").asStringFromJson().required()
            val durationMaybe = value.findProperty("duration", "$context.duration").asIntFromJson().required()
            val kindMaybe = value.findProperty("kind", "$context.kind").asStringFromJson().required()
            // All three results are collected before combining. The casts below rely on the block
            // running only when every result is a Success; a failed result reaching them would
            // throw ClassCastException.
            maybeAllOf(context, titleMaybe, durationMaybe, kindMaybe) {
                Song(
                    (titleMaybe as Maybe.Success<String>).value,
                    (durationMaybe as Maybe.Success<Int>).value,
                    (kindMaybe as Maybe.Success<String>).value
                )
            }
        }
    }
}
