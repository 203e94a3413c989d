/*
 * Validates a raw JSON node into an ApplicationError and reports any problems under a dotted path.
 */
package com.soldanix.example.rating.model

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asMaybe
import com.soldanix.quarkus.kotlin.openapi.asStringFromNode
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.required
import com.fasterxml.jackson.databind.JsonNode

data class ApplicationErrorUnsafe(private val node: JsonNode) {
    fun asSafe(context: String): Maybe<ApplicationError> {
        // With context "body", problems with this field are reported against "body.message".
        val messageMaybe =
            node.asMaybe("message", "$context.message").asStringFromNode().required()

        return maybeAllOf(context, messageMaybe) {
            ApplicationError(
                message = (messageMaybe as Maybe.Success<String>).value,
            )
        }
    }
}
