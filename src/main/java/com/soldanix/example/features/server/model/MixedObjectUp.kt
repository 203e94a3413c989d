package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.asStringFromJson
import com.soldanix.quarkus.kotlin.openapi.findProperty
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.onNotNull
import com.soldanix.quarkus.kotlin.openapi.required
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.fasterxml.jackson.databind.JsonNode

/**
 * The write side of the mixed object, as the client sends it: the read-only property is left out,
 * the write-only one is present.
 */
data class MixedObjectUp(
    val normalProperty: String,
    val writeOnlyProperty: String
) {

    /**
     * Both fields are written with required = true.
     */
    fun asJson(): JsonNode =
        objectNode()
            .setProperty("normalProperty", normalProperty.asJson(), required = true)
            .setProperty("writeOnlyProperty", writeOnlyProperty.asJson(), required = true)

    companion object {
        /**
         * Both properties are required, and errors are reported under paths such as
         * "$context.normalProperty".
         */
        fun Maybe<JsonNode>.asMixedObjectUp(): Maybe<MixedObjectUp> = onNotNull {
            val normalPropertyMaybe = value.findProperty("normalProperty", "$context.normalProperty").asStringFromJson().required()
            val writeOnlyPropertyMaybe = value.findProperty("writeOnlyProperty", "$context.writeOnlyProperty").asStringFromJson().required()
            // The casts rely on this block running only when both fields succeeded.
            maybeAllOf(context, normalPropertyMaybe, writeOnlyPropertyMaybe) {
                MixedObjectUp(
                    (normalPropertyMaybe as Maybe.Success<String>).value,
                    (writeOnlyPropertyMaybe as Maybe.Success<String>).value
                )
            }
        }
    }
}
