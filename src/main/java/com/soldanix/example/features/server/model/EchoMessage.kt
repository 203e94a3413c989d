/*
 * Models a single-string echo message and converts it to and from JSON, with the read path
 * reporting errors through Maybe and a context path.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.asStringFromJson
import com.soldanix.quarkus.kotlin.openapi.findProperty
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.required
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.fasterxml.jackson.databind.JsonNode

data class EchoMessage(
    val message: String
) {
    fun asJson(): JsonNode =
        objectNode().setProperty("message", message.asJson(), true)


    companion object {
        // Builds an EchoMessage from a Maybe-wrapped JSON node; inside onSuccess, value and
        // context come from the receiver.
        fun Maybe<JsonNode>.asEchoMessage(): Maybe<EchoMessage> =
            onSuccess {
                if (value != null) {
                    // The lookup path appends .message to the current context, so if context is
                    // body, errors name body.message; required() marks the property as mandatory.
                    val message = value.findProperty("message", "$context.message")
                        .asStringFromJson()
                        .required()

                    maybeAllOf(context, message) {
                        // The unchecked cast relies on maybeAllOf invoking this block only when
                        // message succeeded.
                        EchoMessage((message as Maybe.Success<String>).value)
                    }
                } else {
                    // a null value is passed on unchanged
                    this as Maybe<EchoMessage>
                }
            }
    }
}
