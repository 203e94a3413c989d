/*
 * Declares the handlers for the plain-type endpoints, one per context type; each is a suspend
 * extension on its context and, returning Nothing, cannot return normally.
 */
package com.soldanix.example.features.server

interface FeaturesPlainServerDelegate {

    suspend fun PlainEnumParameterContext.plainEnumParameter(): Nothing

    suspend fun PlainEnumBodyContext.plainEnumBody(): Nothing

    suspend fun PlainBigIntegerTypeContext.plainBigIntegerType(): Nothing

    suspend fun PlainIntegerTypeContext.plainIntegerType(): Nothing

    suspend fun PlainBigDecimalTypeContext.plainBigDecimalType(): Nothing

    suspend fun PlainFloatingTypeContext.plainFloatingType(): Nothing

    suspend fun PlainBooleanTypeContext.plainBooleanType(): Nothing

    suspend fun PlainStringTypeContext.plainStringType(): Nothing

    suspend fun PlainEnumTypeContext.plainEnumType(): Nothing
}
