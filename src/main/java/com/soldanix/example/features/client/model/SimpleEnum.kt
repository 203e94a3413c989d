/*
 * Maps the strings "first" and "second" to enum constants, from either a string Maybe or a JSON
 * node, and renders a constant back as a string or as JSON through its value.
 */
package com.soldanix.example.features.client.model

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.ValidationError
import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.asStringFromJson
import com.fasterxml.jackson.databind.JsonNode
import kotlin.jvm.JvmName

enum class SimpleEnum(val value: String) {
    First("first"),
    Second("second"),
    ;

    fun asString() = value.asString()
    fun asJson() = value.asJson()

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun Maybe<String?>.asSimpleEnum(): Maybe<SimpleEnum> = onSuccess {
            // A null value is recast and returned, so it is not flagged as invalid here.
            if (value != null) {
                // Matching is exact and case-sensitive, so "FIRST" fails with a ValidationError
                // carrying the current context.
                when(value) {
                    "first" -> success(First)
                    "second" -> success(Second)
                    else -> failure(ValidationError("is not a valid value", context))
                }
            } else this as Maybe<SimpleEnum>
        }

        // Both overloads erase to a Maybe receiver, so this JvmName keeps their JVM signatures
        // distinct.
        @JvmName("asSimpleEnumFromJson")
        fun Maybe<JsonNode>.asSimpleEnum(): Maybe<SimpleEnum> = asStringFromJson().asSimpleEnum()
    }
}
