/*
 * Cast variant wrapping an Animal, serialized through that Animal's toJsonNode.
 */
package com.soldanix.example.movie.model

import com.fasterxml.jackson.databind.JsonNode

data class CastAnimal(val value: Animal) : Cast {

    override fun toJsonNode(): JsonNode {
        return value.toJsonNode()
    }
}
