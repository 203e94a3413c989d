/*
 * Defines the fixed set of movie genres with their lowercase wire strings and converts between
 * those strings and the enum constants in both directions. Reading goes from node to string to
 * genre, and writing goes through fromGenre on a constant.
 */
package com.soldanix.example.movie.model

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.ValidationError
import com.soldanix.quarkus.kotlin.openapi.asMaybe
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.fromString
import com.soldanix.quarkus.kotlin.openapi.onNotNull
import com.fasterxml.jackson.databind.JsonNode

enum class Genre(val value: String) {
  Action("action"),
  Adventure("adventure"),
  Comedy("comedy"),
  Crime("crime"),
  Fantasy("fantasy"),
  Historical("historical"),
  Horror("horror"),
  Romance("romance"),
  Satire("satire"),
  Scifi("scifi"),
  Thriller("thriller"),
  Other("other");

  /**
   * Writes the lowercase value rather than the constant name, so Scifi is written as "scifi".
   */
  fun fromGenre(): JsonNode = value.fromString()
}

/**
 * Matching is exact and case sensitive: "Action" or " action" reaches the failure branch, which
 * reports the offending text under the caller's context.
 */
fun Maybe<String>.asGenre(): Maybe<Genre> = onNotNull {
  when (value) {
    "action" -> Genre.Action.asMaybe(context)
    "adventure" -> Genre.Adventure.asMaybe(context)
    "comedy" -> Genre.Comedy.asMaybe(context)
    "crime" -> Genre.Crime.asMaybe(context)
    "fantasy" -> Genre.Fantasy.asMaybe(context)
    "historical" -> Genre.Historical.asMaybe(context)
    "horror" -> Genre.Horror.asMaybe(context)
    "romance" -> Genre.Romance.asMaybe(context)
    "satire" -> Genre.Satire.asMaybe(context)
    "scifi" -> Genre.Scifi.asMaybe(context)
    "thriller" -> Genre.Thriller.asMaybe(context)
    "other" -> Genre.Other.asMaybe(context)
    else -> Maybe.Failure(context, ValidationError("Invalid value for Genre: $value", context))
  }
}

/**
 * The node is read as a string first, and only then looked up as a genre.
 */
fun Maybe<JsonNode>.asGenreFromNode(): Maybe<Genre> = asString().asGenre()
