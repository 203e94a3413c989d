/*
 * Holds two strings and writes them into a new Jackson object node under the keys prop1 and prop2,
 * passing true for each property.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.fasterxml.jackson.databind.JsonNode

data class BaseObjectExtension(
    val prop1: String,
    val prop2: String
) {
    fun asJson(): JsonNode = objectNode()
        .setProperty("prop1", prop1.asJson(), true)
        .setProperty("prop2", prop2.asJson(), true)


    companion object {
    }
}
