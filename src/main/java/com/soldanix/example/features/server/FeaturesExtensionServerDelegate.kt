package com.soldanix.example.features.server

/**
 * Handlers return Nothing, so each must end by throwing the signal that carries its response.
 */
interface FeaturesExtensionServerDelegate {

    /**
     * This method can be used to test an Instant read from the query and the body.
     */
    suspend fun InstantExtensionContext.instantExtension(): Nothing

    /**
     * This method can be used to test a UUID read from the query and the body.
     */
    suspend fun UuidExtensionContext.uuidExtension(): Nothing

    /**
     * This method can be used to test a LocalDate read from the query and the body.
     */
    suspend fun LocalDateExtensionContext.localDateExtension(): Nothing

}
