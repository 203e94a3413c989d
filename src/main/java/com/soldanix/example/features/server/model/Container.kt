package com.soldanix.example.features.server.model

import com.soldanix.example.features.server.model.NonNullContainerPart.Companion.asNonNullContainerPart
import com.soldanix.example.features.server.model.NullableContainerPart.Companion.asNullableContainerPart
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asObject
import com.soldanix.quarkus.kotlin.openapi.findProperty
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.onNotNull
import com.soldanix.quarkus.kotlin.openapi.required
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.fasterxml.jackson.databind.JsonNode

/**
 * A container holding a part with non-nullable values and a part with nullable values.
 *
 * @param withNonNullValues A container with the relevant properties set to not nullable
 * @param withNullableValues A container with the relevant properties set to nullable
 */
data class Container(
    val withNonNullValues: NonNullContainerPart,
    val withNullableValues: NullableContainerPart,
) {
    /**
     * Each part is turned into JSON by its own asJson and placed under its key, so the nested
     * structure follows the parts.
     */
    fun asJson(): JsonNode =
        objectNode()
            .setProperty(
                key = "withNonNullValues",
                property = withNonNullValues.asJson(),
                required = true
            )
            .setProperty(
                key = "withNullableValues",
                property = withNullableValues.asJson(),
                required = true
            )



    companion object {
        // Both parts are read before they are combined, so a problem in one does not skip reading
        // the other.
        fun Maybe<JsonNode>.asContainer(): Maybe<Container> =
            this.onNotNull {
                // Each part is first read as an object, then converted by its own reader, and only
                // then marked required; the context grows per level, for example
                // "body.withNonNullValues".
                val withNonNullValuesMaybe = value.findProperty("withNonNullValues", "$context.withNonNullValues")
                    .asObject().asNonNullContainerPart().required()
                val withNullableValuesMaybe = value.findProperty("withNullableValues", "$context.withNullableValues")
                    .asObject().asNullableContainerPart().required()

                // only builds the container if both parts could be read
                maybeAllOf(context, withNonNullValuesMaybe, withNullableValuesMaybe) {
                    // The casts are valid only because maybeAllOf runs this block when both inputs
                    // are a Success; otherwise they would throw ClassCastException.
                    Container(
                        withNonNullValues = (withNonNullValuesMaybe as Maybe.Success<NonNullContainerPart>).value,
                        withNullableValues = (withNullableValuesMaybe as Maybe.Success<NullableContainerPart>).value
                    )
                }
            }
    }

}
