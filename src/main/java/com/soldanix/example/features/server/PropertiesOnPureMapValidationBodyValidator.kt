/*
 * Checks a string-to-string map body's entry count through the shared PropertiesValidator.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.PropertiesValidator

internal object PropertiesOnPureMapValidationBodyValidator: (PropertiesValidator, Map<String, String>) -> Unit {

    override fun invoke(validator: PropertiesValidator, body: Map<String, String>) {
        // Two to five entries pass, so a map with one or six entries fails.
        validator.minProperties(body, 2)
        validator.maxProperties(body, 5)
    }
}
