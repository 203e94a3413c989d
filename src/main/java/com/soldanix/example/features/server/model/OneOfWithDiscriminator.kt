/*
 * Decodes JSON into one of two variants, Book or Song, chosen by the text of the kind field; the
 * of factories wrap an already-built Book or Song. Decoding first checks the node with the chosen
 * type's own decoder, then wraps the result in the matching variant. A missing or unknown kind
 * gives an Invalid validation error that carries the current context.
 */
package com.soldanix.example.features.server.model

import com.soldanix.example.features.server.model.Book.Companion.asBook
import com.soldanix.example.features.server.model.Song.Companion.asSong
import com.soldanix.quarkus.kotlin.openapi.ErrorKind
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.ValidationError
import com.soldanix.quarkus.kotlin.openapi.asObject
import com.soldanix.quarkus.kotlin.openapi.onNotNull
import com.soldanix.quarkus.kotlin.openapi.required
import com.fasterxml.jackson.databind.JsonNode

sealed interface OneOfWithDiscriminator {
    fun asJson(): JsonNode

    companion object {
        fun of(value: Book) = OneOfWithDiscriminatorBook(value)

        fun of(value: Song) = OneOfWithDiscriminatorSong(value)

        fun Maybe<JsonNode>.asOneOfWithDiscriminator(): Maybe<OneOfWithDiscriminator> {
            return onNotNull {
                // Jackson's get returns null only for an absent field, and asText turns a JSON
                // null or a number into text, so kind: null becomes the string null and lands in
                // the else branch.
                val discriminator = value["kind"]?.asText()
                when (discriminator) {
                    null -> failure(ValidationError("discriminator field 'kind' is missing", context, ErrorKind.Invalid))
                    "Book" -> asObject().asBook().required().let { it.onSuccess( { success(OneOfWithDiscriminatorBook(value)) } ) }
                    "Song" -> asObject().asSong().required().let { it.onSuccess( { success(OneOfWithDiscriminatorSong(value)) } ) }
                    else -> failure(ValidationError("discriminator field 'kind' has invalid value '$discriminator'", context, ErrorKind.Invalid))
                }
            }
        }
    }
}
