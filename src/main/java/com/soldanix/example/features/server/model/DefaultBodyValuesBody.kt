/*
 * Turns a JSON tree wrapped in the Maybe result type into a DefaultBodyValuesBody whose ten typed
 * properties each fall back to a fixed value. The companion's extension works on a successful
 * input. It looks up each property under its own context path, converts it to the Kotlin type,
 * applies the default, and then combines all ten results so the object is built only from
 * converted values.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asBigDecimalFromJson
import com.soldanix.quarkus.kotlin.openapi.asBigIntegerFromJson
import com.soldanix.quarkus.kotlin.openapi.asBooleanFromJson
import com.soldanix.quarkus.kotlin.openapi.asDoubleFromJson
import com.soldanix.quarkus.kotlin.openapi.asFloatFromJson
import com.soldanix.quarkus.kotlin.openapi.asIntFromJson
import com.soldanix.quarkus.kotlin.openapi.asLongFromJson
import com.soldanix.quarkus.kotlin.openapi.asStringFromJson
import com.soldanix.quarkus.kotlin.openapi.asUIntFromJson
import com.soldanix.quarkus.kotlin.openapi.asULongFromJson
import com.soldanix.quarkus.kotlin.openapi.default_
import com.soldanix.quarkus.kotlin.openapi.findProperty
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.fasterxml.jackson.databind.JsonNode
import java.math.BigDecimal
import java.math.BigInteger

/**
 * Each constructor default matches the value passed to default_ in the parser, so building the
 * object directly and parsing JSON give the same fallbacks; changing one default means changing
 * the other.
 */
public data class DefaultBodyValuesBody(
  public val stringParam: String = "foo",
  public val booleanParam: Boolean = true,
  public val intParam: Int = 10,
  public val uintParam: UInt = 11u,
  public val longParam: Long = 12L,
  public val ulongParam: ULong = 13uL,
  public val floatParam: Float = 14.5f,
  public val doubleParam: Double = 15.5,
  public val bigDecimalParam: BigDecimal = BigDecimal("16.5"),
  public val bigIntegerParam: BigInteger = BigInteger("17")
) {
  public companion object {
    /**
     * All conversion work happens inside onSuccess, where value and context refer to the wrapped
     * node and its path.
     */
    public fun Maybe<JsonNode>.asDefaultBodyValuesBody(): Maybe<DefaultBodyValuesBody> =
        onSuccess {
      // a null body is passed through unchanged
      if (value == null) return@onSuccess this as Maybe<DefaultBodyValuesBody>
      // Each property gets its own context path, for example a context of "body" yields
      // "body.stringParam", so a conversion problem can name the exact field. All ten lookups run
      // with no early return, so each field's outcome is kept in its own Maybe.
      val stringParamMaybe =
          value.findProperty("stringParam", "$context.stringParam").asStringFromJson().default_ { "foo" }
      val booleanParamMaybe =
          value.findProperty("booleanParam", "$context.booleanParam").asBooleanFromJson().default_ { true }
      val intParamMaybe =
          value.findProperty("intParam", "$context.intParam").asIntFromJson().default_ { 10 }
      val uintParamMaybe =
          value.findProperty("uintParam", "$context.uintParam").asUIntFromJson().default_ { 11u }
      val longParamMaybe =
          value.findProperty("longParam", "$context.longParam").asLongFromJson().default_ { 12L }
      val ulongParamMaybe =
          value.findProperty("ulongParam", "$context.ulongParam").asULongFromJson().default_ { 13uL }
      val floatParamMaybe =
          value.findProperty("floatParam", "$context.floatParam").asFloatFromJson().default_ { 14.5f }
      val doubleParamMaybe =
          value.findProperty("doubleParam", "$context.doubleParam").asDoubleFromJson().default_ { 15.5 }
      val bigDecimalParamMaybe =
          value.findProperty("bigDecimalParam", "$context.bigDecimalParam").asBigDecimalFromJson().default_ { BigDecimal("16.5") }
      val bigIntegerParamMaybe =
          value.findProperty("bigIntegerParam", "$context.bigIntegerParam").asBigIntegerFromJson().default_ { BigInteger("17") }
      // maybeAllOf receives the shared context and all ten results; the order listed here does not
      // decide which value fills which parameter.
      return@onSuccess maybeAllOf(context, stringParamMaybe, booleanParamMaybe, intParamMaybe, uintParamMaybe, longParamMaybe, ulongParamMaybe, floatParamMaybe, doubleParamMaybe, bigDecimalParamMaybe, bigIntegerParamMaybe) {
        // The casts to Maybe.Success assume this block runs only once every part succeeded; the
        // arguments are positional, so their order must follow the constructor's parameter order.
        DefaultBodyValuesBody(
          (stringParamMaybe as Maybe.Success).value,
          (booleanParamMaybe as Maybe.Success).value,
          (intParamMaybe as Maybe.Success).value,
          (uintParamMaybe as Maybe.Success).value,
          (longParamMaybe as Maybe.Success).value,
          (ulongParamMaybe as Maybe.Success).value,
          (floatParamMaybe as Maybe.Success).value,
          (doubleParamMaybe as Maybe.Success).value,
          (bigDecimalParamMaybe as Maybe.Success).value,
          (bigIntegerParamMaybe as Maybe.Success).value
        )
      }
    }
  }
}
