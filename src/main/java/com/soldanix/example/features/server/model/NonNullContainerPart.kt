/*
 * Converts a JSON object to and from NonNullContainerPart. The Maybe extension reads foo as a
 * required string, bar as a long without required(), and the remaining properties as ints checked
 * against a maximum of 100. It then merges the three results into one Maybe. asJson writes the
 * same shape back.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asIntFromJson
import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.asLongFromJson
import com.soldanix.quarkus.kotlin.openapi.asStringFromJson
import com.soldanix.quarkus.kotlin.openapi.findProperty
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.onNotNull
import com.soldanix.quarkus.kotlin.openapi.propertiesAsMap
import com.soldanix.quarkus.kotlin.openapi.required
import com.soldanix.quarkus.kotlin.openapi.setAdditionalProperties
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.soldanix.quarkus.kotlin.openapi.validateNumber
import com.fasterxml.jackson.databind.JsonNode

data class NonNullContainerPart(
    val foo: String,
    val bar: Long? = null,
    val additionalProperties: Map<String, Int> = emptyMap(),
) {
    companion object {
        fun Maybe<JsonNode>.asNonNullContainerPart(): Maybe<NonNullContainerPart> =
            onNotNull {
                // The second argument extends the context string, so a context of body yields
                // body.foo.
                val fooMaybe = value.findProperty("foo", "$context.foo").asStringFromJson().required()
                // No required() follows, so an absent bar is not rejected at this step, and the
                // constructor's Long? type accepts null.
                val barMaybe =
                    value.findProperty("bar", "$context.bar").asLongFromJson()
                // every property other than the declared ones is collected as an additional property
                val additionalPropertiesMaybe =
                    this@asNonNullContainerPart.propertiesAsMap("foo", "bar") { it.asIntFromJson().validateNumber { maximum(it, 100, false) }.required() }.required()

                // The casts inside the block assume that each of the three inputs is a
                // Maybe.Success.
                maybeAllOf(context, fooMaybe, barMaybe, additionalPropertiesMaybe) {
                    NonNullContainerPart(
                        (fooMaybe as Maybe.Success<String>).value,
                        (barMaybe as Maybe.Success<Long?>).value,
                        (additionalPropertiesMaybe as Maybe.Success<Map<String, Int>>).value,
                    )
                }
            }
    }

    /**
     * bar may be null. The names foo and bar are passed again here, mirroring the parse side.
     */
    fun asJson(): JsonNode =
        objectNode()
            .setProperty("foo", foo.asJson(), true)
            .setProperty("bar", bar?.asJson(), false)
            .setAdditionalProperties(additionalProperties, "foo", "bar") { it.asJson() }

}
