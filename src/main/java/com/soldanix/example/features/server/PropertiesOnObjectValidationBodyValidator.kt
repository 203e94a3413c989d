/*
 * Requires exactly two properties on the object validation body, since the minimum and maximum are
 * both 2, with each check handed to the PropertiesValidator.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.PropertiesOnObjectValidationBody
import com.soldanix.quarkus.kotlin.openapi.PropertiesValidator

internal object PropertiesOnObjectValidationBodyValidator : (PropertiesValidator, PropertiesOnObjectValidationBody) -> Unit {
    override fun invoke(validator: PropertiesValidator, value: PropertiesOnObjectValidationBody) {
        validator.minProperties(value, 2)
        validator.maxProperties(value, 2)
    }
}
