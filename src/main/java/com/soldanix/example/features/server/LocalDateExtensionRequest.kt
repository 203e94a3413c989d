package com.soldanix.example.features.server

import java.time.LocalDate

/**
 * headerValue comes from the query parameter of that name; both values are non-null.
 */
class LocalDateExtensionRequest(
    val headerValue: LocalDate,
    val body: LocalDate,
)
