/*
 * Holds a request's two parsed Int values, inclusive and exclusive.
 */
package com.soldanix.example.features.server

public class NumberValidationRequest(
    public val inclusive: Int,
    public val exclusive: Int
)
