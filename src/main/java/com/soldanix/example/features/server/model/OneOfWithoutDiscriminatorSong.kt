/*
 * Wraps a possibly null Song for the discriminator-less union, writing JSON null when no Song is
 * held.
 */
package com.soldanix.example.features.server.model

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.NullNode

data class OneOfWithoutDiscriminatorSong(val value: Song?) : OneOfWithoutDiscriminator {
    override fun asJson(): JsonNode {
        return value?.asJson() ?: NullNode.instance
    }
}
