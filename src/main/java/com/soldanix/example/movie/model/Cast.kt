/*
 * Cast member variants, each serializing itself to a JsonNode.
 */
package com.soldanix.example.movie.model

import com.fasterxml.jackson.databind.JsonNode

sealed interface Cast {

    fun toJsonNode(): JsonNode
}
