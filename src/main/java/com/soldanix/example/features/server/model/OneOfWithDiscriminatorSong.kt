package com.soldanix.example.features.server.model

import com.fasterxml.jackson.databind.JsonNode

/**
 * Output always carries "Song" as discriminator, replacing whatever value held in
 * mappedDiscriminator.
 */
data class OneOfWithDiscriminatorSong(val value: Song) : OneOfWithDiscriminator {
    override fun asJson(): JsonNode {
        return value.copy(mappedDiscriminator = "Song").asJson()
    }
}
