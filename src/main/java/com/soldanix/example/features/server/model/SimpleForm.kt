/*
 * Pairs a name with a FormEnum status and renders both as a JSON object node.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.fasterxml.jackson.databind.JsonNode

data class SimpleForm(
    val name: String,
    val status: FormEnum
) {

    /**
     * Both keys are flagged required; status uses the asJson resolved for FormEnum, not the String
     * one used for name.
     */
    fun asJson(): JsonNode =
        objectNode()
            .setProperty("name", name.asJson(), required = true)
            .setProperty("status", status.asJson(), required = true)

}
