/*
 * Holds the parsed body for the propertiesOnObjectWithDefault request, which its context wraps in
 * Maybe.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.PropertiesOnObjectWithDefaultValidationBody

public class PropertiesOnObjectWithDefaultValidationRequest(
    public val body: PropertiesOnObjectWithDefaultValidationBody
)
