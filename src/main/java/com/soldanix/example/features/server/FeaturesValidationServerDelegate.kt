/*
 * Declares the handler operations a validation server delegate implements, one per endpoint, each
 * an extension on that endpoint's own context type. Every operation returns Nothing, so it can
 * only end by throwing. The response functions below call an operation inside with(delegate) and
 * take the response from the RequestHandledSignal it throws.
 */
package com.soldanix.example.features.server

interface FeaturesValidationServerDelegate {
    suspend fun OptionalValueContext.optionalValue(): Nothing

    suspend fun NullableValueContext.nullableValue(): Nothing

    suspend fun BigDecimalValidationContext.bigDecimalValidation(): Nothing

    suspend fun BigIntegerValidationContext.bigIntegerValidation(): Nothing

    suspend fun NumberValidationContext.numberValidation(): Nothing

    suspend fun StringLengthValidationContext.stringLengthValidation(): Nothing

    suspend fun StringPatternValidationContext.stringPatternValidation(): Nothing

    suspend fun ArrayValidationContext.arrayValidation(): Nothing

    suspend fun PropertiesOnPureMapValidationContext.propertiesOnPureMapValidation(): Nothing

    suspend fun PropertiesOnNestedMapValidationContext.propertiesOnNestedMapValidation(): Nothing

    suspend fun PropertiesOnObjectValidationContext.propertiesOnObjectValidation(): Nothing

    suspend fun PropertiesOnObjectWithDefaultValidationContext.propertiesOnObjectWithDefaultValidation(): Nothing

    suspend fun ConstraintsValidationContext.constraintsValidation(): Nothing

    suspend fun ResponseValidationContext.responseValidation(): Nothing
}
