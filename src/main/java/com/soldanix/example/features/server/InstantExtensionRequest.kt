package com.soldanix.example.features.server

import java.time.Instant

/**
 * headerValue comes from the query parameter of that name; both values are non-null.
 */
class InstantExtensionRequest(
    val headerValue: Instant,
    val body: Instant,
)
