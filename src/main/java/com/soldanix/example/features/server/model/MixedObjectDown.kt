package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.fasterxml.jackson.databind.JsonNode

/**
 * The read side of the mixed object, as the server answers: the write-only property is left out,
 * the read-only one is present. This type has asJson but no parser from JSON.
 */
data class MixedObjectDown(
    val normalProperty: String,
    val readOnlyProperty: String
) {
    /**
     * Both fields are written with required = true.
     */
    fun asJson(): JsonNode =
        objectNode()
            .setProperty("normalProperty", normalProperty.asJson(), required = true)
            .setProperty("readOnlyProperty", readOnlyProperty.asJson(), required = true)
}
