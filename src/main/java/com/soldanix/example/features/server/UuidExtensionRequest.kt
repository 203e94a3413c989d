package com.soldanix.example.features.server

import java.util.UUID

/**
 * headerValue comes from the query parameter of that name; both values are non-null.
 */
class UuidExtensionRequest(
    val headerValue: UUID,
    val body: UUID,
)
