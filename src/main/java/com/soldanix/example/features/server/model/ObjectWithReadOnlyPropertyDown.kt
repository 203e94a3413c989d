/*
 * Holds two string properties and writes both as required fields of a new JSON object.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.fasterxml.jackson.databind.JsonNode

data class ObjectWithReadOnlyPropertyDown(
    val readOnlyProperty: String,
    val normalProperty: String,
) {
    /**
     * Neither field is nullable, so both are always written.
     */
    fun asJson(): JsonNode = objectNode()
        .setProperty("readOnlyProperty", readOnlyProperty.asJson(), required = true)
        .setProperty("normalProperty", normalProperty.asJson(), required = true)
}
