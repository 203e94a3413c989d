/*
 * Converts a parsed JSON node into a typed body with a required foo string and optional bar and
 * zort strings, keeping a count of received known properties. The conversion reads each property
 * with findProperty and asStringFromJson, marks foo as required, and lets maybeAllOf merge the
 * three results into one Maybe. The private constructor stores that count for
 * receivedPropertiesCount.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.PropertiesContainer
import com.soldanix.quarkus.kotlin.openapi.asStringFromJson
import com.soldanix.quarkus.kotlin.openapi.countKnownProperties
import com.soldanix.quarkus.kotlin.openapi.findProperty
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.required
import com.fasterxml.jackson.databind.JsonNode

data class PropertiesOnObjectValidationBody private constructor(
     private val receivedPropertiesCount: Int,
     val foo: String,
     val bar: String? = null,
     val zort: String? = null,
) : PropertiesContainer {
    // instances not built from received json report -1 as property count
    constructor(
        foo: String,
        bar: String? = null,
        zort: String? = null,
    ) : this(-1, foo, bar, zort)

    override fun receivedPropertiesCount() = receivedPropertiesCount

    companion object {
        /**
         * Needed because casts to the generic Maybe.Success cannot be checked at runtime, since
         * type arguments are erased.
         */
        @Suppress("UNCHECKED_CAST")
        fun Maybe<JsonNode>.asPropertiesOnObjectValidationBody(): Maybe<PropertiesOnObjectValidationBody> {
            return onSuccess {
                if (value == null) {
                    // A null node stays a success holding null, so an absent body passes through
                    // and only its type argument changes.
                    this as Maybe.Success<PropertiesOnObjectValidationBody?>
                } else {
                    val propsWithDefault = listOf<String>()
                    val propsWithModel = listOf("foo", "bar", "zort")
                    val receivedPropertiesCount = countKnownProperties(value, propsWithModel, propsWithDefault)
                    // Each path extends the parent context, so with context "body" a problem with
                    // foo is reported at "body.foo".
                    val propfoo = value.findProperty("foo", "${context}.foo")
                        .asStringFromJson()
                        .required()
                    val propbar = value.findProperty("bar", "${context}.bar").asStringFromJson()
                    val propzort = value.findProperty("zort", "${context}.zort").asStringFromJson()
                    // The block casts every result to Maybe.Success, so it relies on maybeAllOf
                    // running it only when all three succeeded.
                    maybeAllOf(context, propfoo, propbar, propzort) {
                        PropertiesOnObjectValidationBody(
                            receivedPropertiesCount = receivedPropertiesCount,
                            foo = (propfoo as Maybe.Success<String>).value,
                            bar = (propbar as Maybe.Success<String?>).value,
                            zort = (propzort as Maybe.Success<String?>).value
                        )
                    }
                }
            }
        }
    }
}
