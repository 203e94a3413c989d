/*
 * Writes the optional budget and revenue as a JSON object; a null value becomes a null node
 * through ?., which setNonNull is given instead of a number.
 */
package com.soldanix.example.movie.model

import com.soldanix.quarkus.kotlin.openapi.fromInt
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setNonNull
import com.fasterxml.jackson.databind.JsonNode

data class AdditionalInformation(
    val budget: Int?,
    val revenue: Int?,
) {
    fun toJsonNode(): JsonNode = objectNode()
        .setNonNull("budget", budget?.fromInt())
        .setNonNull("revenue", revenue?.fromInt())
}
