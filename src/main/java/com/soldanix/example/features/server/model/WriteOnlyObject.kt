/*
 * Parses an object with two required string fields from a Maybe of JSON; unlike Song, this type
 * has no asJson, only the parser.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asStringFromJson
import com.soldanix.quarkus.kotlin.openapi.findProperty
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.onNotNull
import com.soldanix.quarkus.kotlin.openapi.required
import com.fasterxml.jackson.databind.JsonNode

data class WriteOnlyObject(
    val writeOnlyProperty: String,
    val normalProperty: String
) {

    companion object {
        fun Maybe<JsonNode>.asWriteOnlyObject(): Maybe<WriteOnlyObject> = onNotNull {
            // Each lookup carries its own dotted path under context, so a failure names the exact
            // field that was missing or not a string.
            val writeOnlyPropertyMaybe = value.findProperty("writeOnlyProperty", "$context.writeOnlyProperty").asStringFromJson().required()
            val normalPropertyMaybe = value.findProperty("normalProperty", "$context.normalProperty").asStringFromJson().required()
            // Both results are gathered before combining, and the casts assume the block runs only
            // once both are Success.
            maybeAllOf(context, writeOnlyPropertyMaybe, normalPropertyMaybe) {
                WriteOnlyObject(
                    (writeOnlyPropertyMaybe as Maybe.Success<String>).value,
                    (normalPropertyMaybe as Maybe.Success<String>).value
                )
            }
        }
    }
}
