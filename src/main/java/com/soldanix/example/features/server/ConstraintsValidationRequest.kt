/*
 * Carries the one non-null string that the constraints route checks.
 */
package com.soldanix.example.features.server

public class ConstraintsValidationRequest(
    public val value: String
)
