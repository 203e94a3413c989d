/*
 * Models a value that is either a Book or a Song, whose JSON carries no field telling them apart.
 * Parsing reads the same node as both types and passes both outcomes, with the context, to
 * maybeOneOf along with a lambda that wraps the successful one. Each wrapper serializes its value
 * unchanged.
 */
package com.soldanix.example.features.server.model

import com.soldanix.example.features.server.model.Book.Companion.asBook
import com.soldanix.example.features.server.model.Song.Companion.asSong
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asObject
import com.soldanix.quarkus.kotlin.openapi.maybeOneOf
import com.soldanix.quarkus.kotlin.openapi.required
import com.fasterxml.jackson.databind.JsonNode

sealed interface OneOfWithoutDiscriminator {
    fun asJson(): JsonNode

    companion object {
        fun of(value: Book): OneOfWithoutDiscriminatorBook = OneOfWithoutDiscriminatorBook(value)

        fun of(value: Song?): OneOfWithoutDiscriminatorSong = OneOfWithoutDiscriminatorSong(value)

        fun Maybe<JsonNode>.asOneOfWithoutDiscriminator(): Maybe<OneOfWithoutDiscriminator> {
            return onSuccess {
                val option0Maybe = asObject().asBook().required()
                // Unlike the Book option, this one is not passed through required(), so the Song
                // branch may hold null, which the nullable Song wrapper and of(Song?) accept.
                val option1Maybe = asObject().asSong()
                maybeOneOf(
                    context,
                    option0Maybe,
                    option1Maybe
                ) {
                    // the first option that parsed successfully is taken
                    when {
                        option0Maybe is Maybe.Success -> OneOfWithoutDiscriminatorBook(
                            option0Maybe.value
                        )
                        option1Maybe is Maybe.Success -> OneOfWithoutDiscriminatorSong(
                            option1Maybe.value
                        )
                        else -> throw IllegalStateException("this should never happen")
                    }
                }
            }
        }
    }
}
