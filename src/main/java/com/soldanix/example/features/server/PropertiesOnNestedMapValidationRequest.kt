/*
 * Holds the parsed body that PropertiesOnNestedMapValidationContext exposes through its Maybe
 * request.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.PropertiesOnNestedMapValidationBody

public class PropertiesOnNestedMapValidationRequest(
    public val body: PropertiesOnNestedMapValidationBody
)
