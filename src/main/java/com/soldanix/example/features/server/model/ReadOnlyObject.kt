/*
 * Carries two string values and renders them as a JSON object node.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.fasterxml.jackson.databind.JsonNode

data class ReadOnlyObject(
    val readOnlyProperty: String,
    val normalProperty: String
) {

    /**
     * Chains one setProperty call per field onto a new object node, each flagged required and
     * keyed by the field's own name.
     */
    fun asJson(): JsonNode =
        objectNode()
            .setProperty("readOnlyProperty", readOnlyProperty.asJson(), required = true)
            .setProperty("normalProperty", normalProperty.asJson(), required = true)

}
