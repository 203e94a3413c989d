/*
 * Turns a Maybe-wrapped JSON node into a body with three string properties, where foo is replaced
 * by "foo" when absent and bar and zort have no default. The extension function reads each
 * property under a path built from the current context, and maybeAllOf then joins the three
 * results into a single Maybe. It also records how many known properties arrived, which
 * receivedPropertiesCount() exposes.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.PropertiesContainer
import com.soldanix.quarkus.kotlin.openapi.asStringFromJson
import com.soldanix.quarkus.kotlin.openapi.countKnownProperties
import com.soldanix.quarkus.kotlin.openapi.default_
import com.soldanix.quarkus.kotlin.openapi.findProperty
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.onNotNull
import com.fasterxml.jackson.databind.JsonNode

data class PropertiesOnObjectWithDefaultValidationBody private constructor (
    private val receivedPropertiesCount: Int,
    val foo: String = "foo",
    val bar: String? = null,
    val zort: String? = null,
) : PropertiesContainer {
    /**
     * Public constructor for objects built in code; it passes -1 as the received count, so only
     * parsed objects carry a real count.
     */
    constructor(foo: String = "foo", bar: String? = null, zort: String? = null) : this(-1, foo, bar, zort)

    override fun receivedPropertiesCount(): Int = receivedPropertiesCount

    companion object {
        fun Maybe<JsonNode?>.asPropertiesOnObjectWithDefaultValidationBody(): Maybe<PropertiesOnObjectWithDefaultValidationBody> {
            return onNotNull {
                val propertiesWithDefault = listOf("foo")
                val allPropertyNames = listOf("foo", "bar", "zort")
                // Counts which of the three known names occur in the JSON, with foo also passed as
                // the one property that has a default.
                val receivedPropertiesCount = value.countKnownProperties(allPropertyNames, propertiesWithDefault)

                // Each path extends the context, so a failure on bar is reported as context +
                // ".bar".
                val fooResult = value.findProperty("foo", context + ".foo").asStringFromJson().default_ { "foo" }
                val barResult = value.findProperty("bar", context + ".bar").asStringFromJson()
                val zortResult = value.findProperty("zort", context + ".zort").asStringFromJson()

                maybeAllOf(
                    context,
                    fooResult, barResult, zortResult,
                ) {
                    // The casts assume every result is a Maybe.Success whenever this block runs.
                    PropertiesOnObjectWithDefaultValidationBody(
                        receivedPropertiesCount = receivedPropertiesCount,
                        foo = (fooResult as Maybe.Success<String>).value,
                        bar = (barResult as Maybe.Success<String?>).value,
                        zort = (zortResult as Maybe.Success<String?>).value,
                    )
                }
            }
        }
    }
}
