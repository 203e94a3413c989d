package com.soldanix.example.features.server

/**
 * As with the octet delegate, each handler returns Nothing and must end by throwing the signal
 * that carries its response.
 */
interface FeaturesOneOfServerDelegate {

    /**
     * This method can be used to test the handling of one-of schemas without a discriminator.
     */
    suspend fun OneOfWithoutDiscriminatorContext.oneOfWithoutDiscriminator(): Nothing

    /**
     * This method can be used to test the handling of one-of schemas with a discriminator.
     */
    suspend fun OneOfWithDiscriminatorContext.oneOfWithDiscriminator(): Nothing

    /**
     * This method can be used to test the handling of one-of schemas with a discriminator with mapping.
     */
    suspend fun OneOfWithDiscriminatorAndMappingContext.oneOfWithDiscriminatorAndMapping(): Nothing

}
