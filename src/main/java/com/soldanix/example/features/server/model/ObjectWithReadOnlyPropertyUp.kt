/*
 * Turns a possibly-null JSON node into an ObjectWithReadOnlyPropertyUp by reading its one required
 * string property, and builds the object only when that read succeeds.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asStringFromJson
import com.soldanix.quarkus.kotlin.openapi.findProperty
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.onNotNull
import com.soldanix.quarkus.kotlin.openapi.required
import com.fasterxml.jackson.databind.JsonNode

data class ObjectWithReadOnlyPropertyUp(
    val normalProperty : String,
) {
    companion object {
        fun Maybe<JsonNode>.asObjectWithReadOnlyPropertyUp(): Maybe<ObjectWithReadOnlyPropertyUp> {
            return onNotNull {
                // The path argument extends the current context for error reports, so a context of
                // body yields body.normalProperty.
                val normalPropertyMaybe = value.findProperty("normalProperty", "$context.normalProperty").asStringFromJson().required()
                // The cast to Maybe.Success below depends on this block running only after
                // normalPropertyMaybe has succeeded.
                maybeAllOf(context, normalPropertyMaybe) {
                    ObjectWithReadOnlyPropertyUp(
                        normalProperty = (normalPropertyMaybe as Maybe.Success<String>).value,
                    )
                }
            }
        }
    }
}
