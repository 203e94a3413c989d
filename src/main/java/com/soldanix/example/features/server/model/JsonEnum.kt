/*
 * Maps the JSON strings first and second to the constants TheFirst and Second and back, either
 * from a raw JSON node or from an already extracted string.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.ErrorKind
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.ValidationError
import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.asStringFromJson
import com.fasterxml.jackson.databind.JsonNode

enum class JsonEnum(val value: String) {
    /**
     * Constant names need not match the wire value: TheFirst serialises as first because asJson
     * writes value, not the name.
     */
    TheFirst("first"),
    Second("second");

    fun asJson(): JsonNode =
        value.asJson()

    companion object {
        // Parses in two steps: asStringFromJson extracts the text, then asJsonEnum checks it
        // against the allowed values.
        fun Maybe<JsonNode>.asJsonEnumFromJson(): Maybe<JsonEnum> =
            asStringFromJson().asJsonEnum()

        fun Maybe<String>.asJsonEnum(): Maybe<JsonEnum> =
            onSuccess {
                if (value != null) {
                    // Any other string, including one differing only in case, becomes an invalid
                    // ValidationError at context.
                    when (value) {
                        "first" -> success(TheFirst)
                        "second" -> success(Second)
                        else -> failure(ValidationError("is not a valid value", context, ErrorKind.invalid))
                    }
                } else {
                    this as Maybe<JsonEnum>
                }
            }
    }
}
