package com.soldanix.example.features.server.model

import com.fasterxml.jackson.databind.JsonNode

/**
 * Output always carries "Book" as discriminator, replacing whatever value held in
 * kind.
 */
data class OneOfWithDiscriminatorBook(val value: Book) : OneOfWithDiscriminator {
    override fun asJson(): JsonNode {
        return value.copy(kind = "Book").asJson()
    }
}
