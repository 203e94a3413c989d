/*
 * Wraps the single string value that a pattern-validation request carries.
 */
package com.soldanix.example.features.server

public class StringPatternValidationRequest(
    public val value: String
)
