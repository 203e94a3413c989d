/*
 * Holds the single required string value for the length-validation request.
 */
package com.soldanix.example.features.server

public class StringLengthValidationRequest(
    public val value: String
)
