/*
 * Parses a Maybe-wrapped JSON node into an ObjectWithReadOnlyPropertyDown holding two strings,
 * readOnlyProperty and normalProperty. Each property is looked up by name, converted to a string
 * and marked required. The two results are then passed to maybeAllOf, whose block builds the
 * instance from their values.
 */
package com.soldanix.example.features.client.model

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asStringFromJson
import com.soldanix.quarkus.kotlin.openapi.findProperty
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.onNotNull
import com.soldanix.quarkus.kotlin.openapi.required
import com.fasterxml.jackson.databind.JsonNode

data class ObjectWithReadOnlyPropertyDown(
    val readOnlyProperty: String,
    val normalProperty: String
) {
    companion object {
        fun Maybe<JsonNode>.asObjectWithReadOnlyPropertyDown(): Maybe<ObjectWithReadOnlyPropertyDown> {
            return onNotNull {
                // Each lookup carries a path built from the parent context, so a context of "body"
                // gives "body.readOnlyProperty".
                val readOnlyPropertyProp = value.findProperty("readOnlyProperty", context + ".readOnlyProperty").asStringFromJson().required()
                val normalPropertyProp = value.findProperty("normalProperty", context + ".normalProperty").asStringFromJson().required()
                maybeAllOf(context, readOnlyPropertyProp, normalPropertyProp) {
                    ObjectWithReadOnlyPropertyDown(
                        (readOnlyPropertyProp as Maybe.Success<String>).value,
                        (normalPropertyProp as Maybe.Success<String>).value
                    )
                }
            }
        }
    }

}
