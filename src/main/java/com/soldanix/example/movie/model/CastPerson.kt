/*
 * Cast variant wrapping an optional Person. A null person serializes as a JSON null node.
 */
package com.soldanix.example.movie.model

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.NullNode

data class CastPerson(val value: Person?) : Cast {

    override fun toJsonNode(): JsonNode {
        return value?.toJsonNode() ?: NullNode.getInstance()
    }
}
