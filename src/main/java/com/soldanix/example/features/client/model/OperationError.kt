/*
 * Parses a Maybe-wrapped JSON node into an OperationError that carries a list of message strings.
 * The messages property is read as a list, each item is converted to a required string, and the
 * list itself is then marked required. maybeAllOf then builds the instance from that single
 * result.
 */
package com.soldanix.example.features.client.model

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asList
import com.soldanix.quarkus.kotlin.openapi.asStringFromJson
import com.soldanix.quarkus.kotlin.openapi.findProperty
import com.soldanix.quarkus.kotlin.openapi.mapItems
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.onNotNull
import com.soldanix.quarkus.kotlin.openapi.required
import com.fasterxml.jackson.databind.JsonNode

data class OperationError(
    val messages: List<String>
) {
    companion object {
        fun Maybe<JsonNode>.asOperationError(): Maybe<OperationError> {
            return onNotNull {
                val messagesProp = value.findProperty("messages", context + ".messages").asList().mapItems { it.asStringFromJson().required() }.required()
                maybeAllOf(context, messagesProp) {
                    // The cast below works only if messagesProp is a Maybe.Success; any other
                    // variant would throw ClassCastException here.
                    OperationError(
                        (messagesProp as Maybe.Success<List<String>>).value
                    )
                }
            }
        }
    }

}
