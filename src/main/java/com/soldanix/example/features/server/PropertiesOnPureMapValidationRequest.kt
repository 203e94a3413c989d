/*
 * Carries the request body as a plain map from String keys to String values.
 */
package com.soldanix.example.features.server

public class PropertiesOnPureMapValidationRequest(
    public val body: Map<String, String>
)
