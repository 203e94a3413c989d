package com.soldanix.example.features.server

/**
 * Handlers return Nothing, so each must end by throwing the signal that carries its response.
 */
interface FeaturesOctetServerDelegate {

    /**
     * This method can be used to test the handling of required binary parameters.
     */
    suspend fun FileUploadRequiredContext.fileUploadRequired(): Nothing

    /**
     * This method can be used to test the handling of optional binary parameters.
     */
    suspend fun FileUploadOptionalContext.fileUploadOptional(): Nothing

}
