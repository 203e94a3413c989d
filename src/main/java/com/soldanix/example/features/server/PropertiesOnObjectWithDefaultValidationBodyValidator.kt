/*
 * Checks a parsed propertiesOnObjectWithDefault body's property count through the shared
 * PropertiesValidator that the caller passes in.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.PropertiesOnObjectWithDefaultValidationBody
import com.soldanix.quarkus.kotlin.openapi.PropertiesValidator

internal object PropertiesOnObjectWithDefaultValidationBodyValidator: (PropertiesValidator, PropertiesOnObjectWithDefaultValidationBody) -> Unit {

    override fun invoke(validator: PropertiesValidator, body: PropertiesOnObjectWithDefaultValidationBody) {
        // The minimum and maximum are equal, so only exactly two properties pass; a body with one
        // or three fails.
        validator.minProperties(body, 2)
        validator.maxProperties(body, 2)
    }
}
