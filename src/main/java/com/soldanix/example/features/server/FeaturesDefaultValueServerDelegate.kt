package com.soldanix.example.features.server

/**
 * Handlers return Nothing, so each must end by throwing the signal that carries its response.
 */
interface FeaturesDefaultValueServerDelegate {

    /**
     * This method can be used to test default values of query parameters.
     */
    suspend fun DefaultParameterValuesContext.defaultParameterValues(): Nothing

    /**
     * This method can be used to test default values of body properties.
     */
    suspend fun DefaultBodyValuesContext.defaultBodyValues(): Nothing

}
