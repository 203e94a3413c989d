/*
 * Converts a successfully parsed JSON node into a Maybe of String with asStringFromJson, then
 * applies required() to that result and returns it.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asStringFromJson
import com.soldanix.quarkus.kotlin.openapi.required
import com.fasterxml.jackson.databind.JsonNode

internal object PropertiesOnPureMapValidationBodyReader: (Maybe.Success<JsonNode>) -> Maybe<String> {

    override fun invoke(value: Maybe.Success<JsonNode>): Maybe<String> {
        return value.asStringFromJson().required()
    }
}
