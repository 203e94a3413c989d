package com.soldanix.example.movie.model

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asIntFromNode
import com.soldanix.quarkus.kotlin.openapi.fromInt
import com.soldanix.quarkus.kotlin.openapi.onNotNull
import com.fasterxml.jackson.databind.JsonNode

/**
 * A whisky's age in years, written as a plain JSON integer.
 */
data class Age(val value: Int) {
    fun fromAge(): JsonNode = value.fromInt()
}

fun Maybe<JsonNode?>.asAgeFromNode(): Maybe<Age?> = asIntFromNode().onNotNull { success(Age(value)) }
