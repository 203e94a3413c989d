/*
 * Reads a Maybe-wrapped JSON node into a body with a required string foo, an optional string bar,
 * and every other property collected as a string map. Each field is read into its own Maybe, and
 * maybeAllOf joins them under the current context. The block passed to maybeAllOf casts each Maybe
 * to Success and builds the object.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.PropertiesContainer
import com.soldanix.quarkus.kotlin.openapi.asStringFromJson
import com.soldanix.quarkus.kotlin.openapi.countAllProperties
import com.soldanix.quarkus.kotlin.openapi.findProperty
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.propertiesAsMap
import com.soldanix.quarkus.kotlin.openapi.required
import com.fasterxml.jackson.databind.JsonNode

/**
 * Private so that only the companion parser can store a real received property count.
 */
data class PropertiesOnNestedMapValidationBody private constructor(
  private val receivedPropertiesCount: kotlin.Int,

  val foo: kotlin.String,

  val bar: kotlin.String? = null,

  val additionalProperties: kotlin.collections.Map<kotlin.String, kotlin.String> = mapOf()
): PropertiesContainer {

  constructor(
    foo: kotlin.String,
    bar: kotlin.String? = null,
    additionalProperties: kotlin.collections.Map<kotlin.String, kotlin.String> = mapOf()
  ) : this(
    -1, // objects created in code carry no received property count
    foo,
    bar,
    additionalProperties
  )

  /**
   * Gives the count recorded while parsing, or -1 for an instance built in code.
   */
  override fun receivedPropertiesCount() = this.receivedPropertiesCount

  companion object {
    fun Maybe<JsonNode>.asPropertiesOnNestedMapValidationBody() : Maybe<PropertiesOnNestedMapValidationBody> {
      return this.onSuccess {
        if (value != null) {
          // Counted from the raw node before any field is read from it.
          val receivedPropertiesCount = value.countAllProperties(listOf())

          // The context string becomes the error path; with context "body" this reads "body.foo".
          val fooMaybe = value.findProperty("foo", "${context}.foo").asStringFromJson().required()
          val barMaybe = value.findProperty("bar", "${context}.bar").asStringFromJson()
          // additional properties are read from the whole node, skipping the declared ones
          val additionalPropertiesMaybe = this@asPropertiesOnNestedMapValidationBody.propertiesAsMap("foo", "bar") { subValue -> subValue.asStringFromJson().required() }.required()

          maybeAllOf(context, fooMaybe, barMaybe, additionalPropertiesMaybe) {
            PropertiesOnNestedMapValidationBody(
              receivedPropertiesCount,
              (fooMaybe as Maybe.Success<kotlin.String>).value,
              (barMaybe as Maybe.Success<kotlin.String?>).value,
              (additionalPropertiesMaybe as Maybe.Success<kotlin.collections.Map<kotlin.String, kotlin.String>>).value
            )
          }
        }
        else {
          // When the node is null, this same Maybe is returned, retyped to the body type.
          @Suppress("UNCHECKED_CAST")
          this as Maybe<PropertiesOnNestedMapValidationBody>
        }
      }
    }
  }

}
