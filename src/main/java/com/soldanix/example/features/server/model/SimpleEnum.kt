/*
 * Converts a two-value enum to and from its wire strings. Each constant carries its string, which
 * asString and asJson emit, and the companion extensions parse a Maybe of String or JsonNode back
 * into a constant.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.ValidationError
import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.asStringFromJson
import com.soldanix.quarkus.kotlin.openapi.onNotNull
import com.fasterxml.jackson.databind.JsonNode

enum class SimpleEnum(
  val value: String
) {
  First("first"),
  Second("second");

  fun asString(): String = value.asString()
  fun asJson(): JsonNode = value.asJson()

  companion object {
    // null values are passed through unchanged
    fun Maybe<String?>.asSimpleEnum(): Maybe<SimpleEnum?> = onNotNull {
      // Matching is exact and case-sensitive. Any other string, such as "First", becomes a
      // validation failure carrying this Maybe's context.
      when (value) {
        "first" -> success(First)
        "second" -> success(Second)
        else -> failure(ValidationError("is not a valid value", context))
      }
    }

    // JvmName keeps the two asSimpleEnum overloads from clashing, because both erase to the same
    // JVM signature.
    @JvmName("asSimpleEnumFromJson")
    fun Maybe<JsonNode?>.asSimpleEnum(): Maybe<SimpleEnum?> = asStringFromJson().asSimpleEnum()
  }
}
