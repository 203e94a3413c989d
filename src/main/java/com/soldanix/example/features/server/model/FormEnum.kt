/*
 * Enumerates the two allowed form values, writes each as its string, and parses strings back into
 * constants.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.ErrorKind
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.ValidationError
import com.soldanix.quarkus.kotlin.openapi.asJson
import com.fasterxml.jackson.databind.JsonNode

enum class FormEnum(val value: String) {
    First("first"),
    Second("second");

    fun asJson(): JsonNode =
        value.asJson()

    companion object {
        fun Maybe<String>.asFormEnum(): Maybe<FormEnum> =
            onSuccess {
                if (value != null) {
                    // Matching is exact and case-sensitive, so "First" falls to the else branch
                    // and yields an invalid-kind ValidationError tagged with the current context.
                    when (value) {
                        "first" -> success(First)
                        "second" -> success(Second)
                        else -> failure(ValidationError("is not a valid value", context, ErrorKind.invalid))
                    }
                } else {
                    // The cast only changes the declared type parameter; the null-valued Maybe
                    // itself is returned as is.
                    this as Maybe<FormEnum>
                }
            }
    }
}
