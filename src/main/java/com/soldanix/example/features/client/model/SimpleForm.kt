/*
 * Builds a SimpleForm from a JSON node by reading a required string name and a required status
 * decoded through SimpleEnum. Both results are merged into one Maybe, so each field's failure
 * keeps its own path.
 */
package com.soldanix.example.features.client.model

import com.soldanix.example.features.client.model.SimpleEnum.Companion.asSimpleEnum
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asStringFromJson
import com.soldanix.quarkus.kotlin.openapi.findProperty
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.required
import com.fasterxml.jackson.databind.JsonNode

data class SimpleForm(val name: String, val status: SimpleEnum) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun Maybe<JsonNode>.asSimpleForm(): Maybe<SimpleForm> = onSuccess {
            // A null node value is recast and returned without reading any property.
            if (value != null) {
                val nameMaybe = value.findProperty("name", "$context.name")
                    .asStringFromJson().required()
                // Status goes through the JSON overload of asSimpleEnum, so an unknown value fails
                // at its own path, such as "body.status".
                val statusMaybe = value.findProperty("status", "$context.status")
                    .asSimpleEnum().required()

                // The casts rely on maybeAllOf building the form only when both fields are
                // Success.
                maybeAllOf(context, nameMaybe, statusMaybe) { SimpleForm(
                    name = (nameMaybe as Maybe.Success<String>).value,
                    status = (statusMaybe as Maybe.Success<SimpleEnum>).value
                ) }
            } else this as Maybe<SimpleForm>
        }
    }
}
