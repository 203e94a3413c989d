/*
 * Wraps a Book for the discriminator-less union; serializes it as is, adding no kind.
 */
package com.soldanix.example.features.server.model

import com.fasterxml.jackson.databind.JsonNode

data class OneOfWithoutDiscriminatorBook(val value: Book) : OneOfWithoutDiscriminator {
    override fun asJson(): JsonNode {
        return value.asJson()
    }
}
