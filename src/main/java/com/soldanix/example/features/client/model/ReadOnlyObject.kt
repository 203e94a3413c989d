/*
 * Turns a parsed JSON node into a ReadOnlyObject by reading two required string properties. Each
 * property is checked on its own, and the results are merged into one Maybe, so a problem in
 * either field is reported against that field's path.
 */
package com.soldanix.example.features.client.model

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asStringFromJson
import com.soldanix.quarkus.kotlin.openapi.findProperty
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.required
import com.fasterxml.jackson.databind.JsonNode

data class ReadOnlyObject(val readOnlyProperty: String, val normalProperty: String) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun Maybe<JsonNode>.asReadOnlyObject(): Maybe<ReadOnlyObject> = onSuccess {
            // A null node value is returned by recasting the receiver, which is why the
            // unchecked-cast warning is suppressed, and no property is read.
            if (value != null) {
                // The nested context path points errors at the field; a context of "body" gives
                // "body.readOnlyProperty".
                val readOnlyPropertyMaybe = value.findProperty("readOnlyProperty", "$context.readOnlyProperty")
                    .asStringFromJson().required()
                val normalPropertyMaybe = value.findProperty("normalProperty", "$context.normalProperty")
                    .asStringFromJson().required()

                // The casts assume maybeAllOf calls the builder only when every listed Maybe is a
                // Success.
                maybeAllOf(context, readOnlyPropertyMaybe, normalPropertyMaybe) { ReadOnlyObject(
                    readOnlyProperty = (readOnlyPropertyMaybe as Maybe.Success<String>).value,
                    normalProperty = (normalPropertyMaybe as Maybe.Success<String>).value
                ) }
            } else this as Maybe<ReadOnlyObject>
        }
    }
}
