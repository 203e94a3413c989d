/*
 * Holds the parsed object body for the propertiesOnObject validation request.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.PropertiesOnObjectValidationBody

public class PropertiesOnObjectValidationRequest(
    public val body: PropertiesOnObjectValidationBody
)
