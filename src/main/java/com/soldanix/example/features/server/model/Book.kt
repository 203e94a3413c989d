/*
 * Book converts to a JSON object with three required properties and is read back from a
 * Maybe<JsonNode>. Reading fetches each property with a path built from context, converts and
 * checks it, then combines the three results through maybeAllOf. Container follows the same
 * pattern, but with its two nested parts.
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

/**
 * A sample model
 *
 * @param title The title of the book
 * @param pages The amount of pages
 * @param kind The kind of book
 */
data class Book(
    val title: String,
    val pages: Int,
    val kind: String,
) {
    /**
     * All three fields are written with required = true, in the order title, pages, kind.
     */
    fun asJson(): JsonNode =
        objectNode()
            .setProperty(
                key = "title",
                property = title.asJson(),
                required = true
            )
            .setProperty(
                key = "pages",
                property = pages.asJson(),
                required = true
            )
            .setProperty(
                key = "kind",
                property = kind.asJson(),
                required = true
            )



    companion object {
        fun Maybe<JsonNode>.asBook(): Maybe<Book> =
            this.onNotNull {
                // All three properties are read before maybeAllOf runs, so a failure in one does
                // not stop the others from being checked.
                val titleMaybe = value.findProperty("title", "$context.title").asStringFromJson().required()
                val pagesMaybe = value.findProperty("pages", "$context.pages").asIntFromJson().required()
                val kindMaybe = value.findProperty("kind", "$context.kind").asStringFromJson().required()

                // only builds the book if every property could be read
                maybeAllOf(context, titleMaybe, pagesMaybe, kindMaybe) {
                    // The casts rely on this block running only when all three results are
                    // Maybe.Success; otherwise they would throw ClassCastException.
                    Book(
                        title = (titleMaybe as Maybe.Success<String>).value,
                        pages = (pagesMaybe as Maybe.Success<Int>).value,
                        kind = (kindMaybe as Maybe.Success<String>).value
                    )
                }
            }
    }

}
