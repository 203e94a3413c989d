/*
 * Maps a two-valued, string-backed enum to and from JSON; the JSON parser reads a string first and
 * hands it to the string parser, which does the matching.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.ErrorKind
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.ValidationError
import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.asStringFromJson
import com.soldanix.quarkus.kotlin.openapi.onNotNull
import com.fasterxml.jackson.databind.JsonNode

enum class SomeEnum(val value: String) {
    Val1("val1"),
    Val2("val2");

    fun asJson(): JsonNode = value.asJson()

    companion object {
        // JvmName keeps the two asSomeEnum extensions from clashing on the JVM, since their
        // receivers differ only in the erased type argument.
        @JvmName("asSomeEnumFromJson")
        fun Maybe<JsonNode>.asSomeEnum(): Maybe<SomeEnum> = asStringFromJson().asSomeEnum()

        fun Maybe<String>.asSomeEnum(): Maybe<SomeEnum> = onNotNull {
            // Matching is exact and case sensitive, so "Val1" or " val1" fails with an Invalid
            // error carrying the current context.
            when(value) {
                "val1" -> success(Val1)
                "val2" -> success(Val2)
                else -> failure(ValidationError("is not a valid value", context, ErrorKind.Invalid))
            }
        }
    }
}
