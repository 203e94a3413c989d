package com.soldanix.example.features.server.model

import com.fasterxml.jackson.databind.JsonNode

/**
 * Output always carries "Song" as discriminator, replacing whatever value held in
 * kind.
 */
data class OneOfWithDiscriminatorSong(val value: Song) : OneOfWithDiscriminator {
    override fun asJson(): JsonNode {
        return value.copy(kind = "Song").asJson()
    }
}
