/*
 * Holds the single required string for the response-validation request.
 */
package com.soldanix.example.features.server

public class ResponseValidationRequest(
    public val response: String
)
