/*
 * Holds a record of a Long and a UInt, writes it as a JSON object and parses one back. Parsing
 * reads each property, converts it, checks it against a 5 to 10 range, and marks it required. Only
 * then are the two results combined into the record by maybeAllOf.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.asLongFromJson
import com.soldanix.quarkus.kotlin.openapi.asUIntFromJson
import com.soldanix.quarkus.kotlin.openapi.findProperty
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.onNotNull
import com.soldanix.quarkus.kotlin.openapi.required
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.soldanix.quarkus.kotlin.openapi.validateNumber
import com.soldanix.quarkus.kotlin.openapi.validateUIntNumber
import com.fasterxml.jackson.databind.JsonNode

data class ValidationTest(
  val longProperty: Long,
  val uintProperty: UInt
) {
  fun asJson(): JsonNode = objectNode()
    .setProperty("longProperty", longProperty.asJson(), true)
    .setProperty("uintProperty", uintProperty.asJson(), true)

  companion object {
    // null values are passed through unchanged
    fun Maybe<JsonNode?>.asValidationTest(): Maybe<ValidationTest?> = onNotNull {
      // Each lookup receives a path made from context plus the field name, so that field's
      // conversion and validation results are attributed to it.
      val longPropertyMaybe = value
        .findProperty("longProperty", "$context.longProperty")
        .asLongFromJson()
        .validateNumber {
          minimum(it, 5L, false)
          maximum(it, 10L, false)
        }
        .required()
      val uintPropertyMaybe = value
        .findProperty("uintProperty", "$context.uintProperty")
        .asUIntFromJson()
        .validateUIntNumber {
          minimum(it, 5u, true)
          maximum(it, 10u, true)
        }
        .required()

      // The unchecked casts to Maybe.Success rely on maybeAllOf running this block only after both
      // property results have succeeded.
      maybeAllOf(context, longPropertyMaybe, uintPropertyMaybe) {
        ValidationTest(
          (longPropertyMaybe as Maybe.Success<Long>).value,
          (uintPropertyMaybe as Maybe.Success<UInt>).value
        )
      }
    }
  }
}
