/*
 * Serializes ObjectWithReadOnlyPropertyUp to a JSON object node; only normalProperty is written,
 * since this type has no readOnlyProperty field.
 */
package com.soldanix.example.features.client.model

import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.fasterxml.jackson.databind.JsonNode

data class ObjectWithReadOnlyPropertyUp(
    val normalProperty: String
) {
    fun asJson(): JsonNode {
        return objectNode().setProperty("normalProperty", normalProperty.asJson(), true)
    }

}
