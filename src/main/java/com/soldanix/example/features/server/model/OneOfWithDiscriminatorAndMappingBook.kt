/*
 * Wraps a Book for the mapped union; serializing always forces its kind to "Book".
 */
package com.soldanix.example.features.server.model

import com.fasterxml.jackson.databind.JsonNode

data class OneOfWithDiscriminatorAndMappingBook(val value: Book) : OneOfWithDiscriminatorAndMapping {
    override fun asJson(): JsonNode {
        return value.copy(kind = "Book").asJson()
    }
}
