/*
 * Pairs a required name with an integer id and renders both into a Jackson JSON object node.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.fasterxml.jackson.databind.JsonNode

data class ParametersPath200Response(
    val name: String,
    val id: Int
) {
    /**
     * Both fields are non-null, so they convert without safe calls and pass true to setProperty.
     */
    fun asJson(): JsonNode =
        objectNode()
            .setProperty("name", name.asJson(), true)
            .setProperty("id", id.asJson(), true)
}
