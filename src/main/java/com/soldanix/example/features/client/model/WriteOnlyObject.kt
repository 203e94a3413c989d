/*
 * Holds two required string values and turns them into a JSON object node, using the imported
 * objectNode, setProperty and asJson helpers.
 */
package com.soldanix.example.features.client.model

import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.fasterxml.jackson.databind.JsonNode

data class WriteOnlyObject(
    val writeOnlyProperty: String,
    val normalProperty: String
) {
    /**
     * Starts from a fresh object node and chains setProperty, setting writeOnlyProperty first and
     * normalProperty second.
     */
    fun asJson(): JsonNode {
        return objectNode()
            .setProperty("writeOnlyProperty", writeOnlyProperty.asJson(), true)
            .setProperty("normalProperty", normalProperty.asJson(), true)
    }
}
