/*
 * Parses a JSON node wrapped in a Maybe into a NullableContainerPart and turns such a part back
 * into a JSON object. Parsing reads the required string foo and the optional long bar, and reads
 * every other property as an integer with a maximum of 100. maybeAllOf then combines the three
 * holders into the object, and serialization writes foo, bar and the extra entries.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.propertiesAsMap
import com.soldanix.quarkus.kotlin.openapi.required
import com.soldanix.quarkus.kotlin.openapi.validateNumber
import com.soldanix.quarkus.kotlin.openapi.asIntFromJson
import com.soldanix.quarkus.kotlin.openapi.asLongFromJson
import com.soldanix.quarkus.kotlin.openapi.asStringFromJson
import com.soldanix.quarkus.kotlin.openapi.findProperty
import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setAdditionalProperties
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.fasterxml.jackson.databind.JsonNode

data class NullableContainerPart(
    val foo: String,
    val bar: Long? = null,
    val additionalProperties: Map<String, Int?> = emptyMap()
) {
    companion object {
        fun Maybe<JsonNode>.asNullableContainerPart(): Maybe<NullableContainerPart> {
            return onSuccess {
                if (value != null) {
                    // Each lookup gets the parent context with the property name appended, so a
                    // problem with foo is reported under that context plus .foo.
                    val fooHolder = value.findProperty("foo", context + ".foo")
                        .asStringFromJson().required()
                    val barHolder = value.findProperty("bar", context + ".bar")
                        .asLongFromJson()
                    // every property except "foo" and "bar" is collected into the additional properties map
                    val additionalPropertiesHolder = this@asNullableContainerPart.propertiesAsMap("foo", "bar") { element ->
                            element.asIntFromJson().validateNumber {
                                    // Each extra value is checked against a maximum of 100.
                                    maximum(it, 100, false)
                                }
                        }
                            .required()
                    maybeAllOf(
                        context,
                        fooHolder,
                        barHolder,
                        additionalPropertiesHolder,
                    ) {
                        // The casts depend on maybeAllOf running this block only when every holder
                        // is a success.
                        NullableContainerPart(
                            (fooHolder as Maybe.Success<String>).value,
                            (barHolder as Maybe.Success<Long?>).value,
                            (additionalPropertiesHolder as Maybe.Success<Map<String, Int?>>).value,
                        )
                    }
                } else {
                    // For a JSON null, parsing is skipped and the same holder is returned under
                    // the new type, so the result carries null.
                    this as Maybe<NullableContainerPart>
                }
            }
        }
    }

    fun asJson(): JsonNode = objectNode()
        .setProperty("foo", foo.asJson(), required = true)
        .setProperty("bar", bar?.asJson(), required = false)
        .setAdditionalProperties(additionalProperties, "foo", "bar") { prop ->
            prop?.asJson()
        }
}
