/*
 * Wraps a Song for the mapped union; serializing always forces its kind to "Song".
 */
package com.soldanix.example.features.server.model

import com.fasterxml.jackson.databind.JsonNode

data class OneOfWithDiscriminatorAndMappingSong(val value: Song) : OneOfWithDiscriminatorAndMapping {
    override fun asJson(): JsonNode {
        return value.copy(kind = "Song").asJson()
    }
}
