/*
 * Decodes JSON into a Book or Song variant chosen by the kind field, where the Book variant is
 * reached by either of two values, Book and booooook. The chosen type's own decoder checks the
 * node before it is wrapped. A missing kind, or any other value, fails with an Invalid validation
 * error that carries the current context.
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

sealed interface OneOfWithDiscriminatorAndMapping {
    fun asJson(): JsonNode

    companion object {
        fun of(value: Book) = OneOfWithDiscriminatorAndMappingBook(value)

        fun of(value: Song) = OneOfWithDiscriminatorAndMappingSong(value)

        fun Maybe<JsonNode>.asOneOfWithDiscriminatorAndMapping(): Maybe<OneOfWithDiscriminatorAndMapping> {
            return onNotNull {
                val discriminator = value["kind"]?.asText()
                // Matching is exact and case-sensitive, so BOOK or book falls through to the else
                // branch, and the error reports the rejected text.
                when (discriminator) {
                    null -> failure(ValidationError("discriminator field 'kind' is missing", context, ErrorKind.Invalid))
                    "Book", "booooook" -> asObject().asBook().required().let { it.onSuccess( { success(OneOfWithDiscriminatorAndMappingBook(value)) } ) }
                    "Song" -> asObject().asSong().required().let { it.onSuccess( { success(OneOfWithDiscriminatorAndMappingSong(value)) } ) }
                    else -> failure(ValidationError("discriminator field 'kind' has invalid value '$discriminator'", context, ErrorKind.Invalid))
                }
            }
        }
    }
}
