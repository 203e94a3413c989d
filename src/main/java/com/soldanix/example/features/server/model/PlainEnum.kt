/*
 * Maps four integer codes to enum constants and back: a constant renders as its number, and a
 * string parses to a constant or to an Invalid validation error.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.ErrorKind
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.ValidationError
import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.onNotNull
import com.fasterxml.jackson.databind.JsonNode

public enum class PlainEnum(public val `value`: Int) {
  One(1),
  _2(2),
  Four(4),
  _8(8);

  /**
   * Emits the numeric value, so Four becomes 4, not the name.
   */
  public fun asJson(): JsonNode = value.asJson()

  public fun asString(): String = value.asString()

  public companion object {
    public fun Maybe<String>.asPlainEnum(): Maybe<PlainEnum> = onNotNull {
      // Matching is on exact text: "4" gives Four, while "Four" or "04" fails.
      when (value) {
        "1" -> success(One)
        "2" -> success(_2)
        "4" -> success(Four)
        "8" -> success(_8)
        else -> failure(ValidationError("is not a valid value", context, ErrorKind.Invalid))
      }
    }
  }
}
