package com.soldanix.example.features.server.model

import com.fasterxml.jackson.databind.JsonNode

/**
 * Output always carries "Book" as discriminator, replacing whatever value held in
 * mappedDiscriminator.
 */
data class OneOfWithDiscriminatorBook(val value: Book) : OneOfWithDiscriminator {
    override fun asJson(): JsonNode {
        return value.copy(mappedDiscriminator = "Book").asJson()
    }
}
