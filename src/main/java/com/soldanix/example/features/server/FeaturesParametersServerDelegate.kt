/*
 * Declares the handlers for the parameter endpoints; each is a suspend extension on its own
 * context type and returns Nothing, so it can never return normally.
 */
package com.soldanix.example.features.server

interface FeaturesParametersServerDelegate {

    suspend fun ParametersPathContext.parametersPath(): Nothing

    suspend fun ParametersRequiredNotNullContext.parametersRequiredNotNull(): Nothing

    suspend fun ParametersRequiredNullableContext.parametersRequiredNullable(): Nothing

    suspend fun ParametersOptionalNotNullContext.parametersOptionalNotNull(): Nothing

    suspend fun ParametersOptionalNullableContext.parametersOptionalNullable(): Nothing
}
