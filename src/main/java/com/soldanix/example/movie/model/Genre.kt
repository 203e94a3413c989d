package com.soldanix.example.movie.model

import com.soldanix.quarkus.kotlin.openapi.fromString
import com.fasterxml.jackson.databind.JsonNode

/**
 * value is the wire string; asGenre matches on it, not on the constant name.
 */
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
   * Writes the lowercase value, not the enum constant name.
   */
  fun fromGenre(): JsonNode = value.fromString()
}
