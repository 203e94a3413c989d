/*
 * Sets property-count limits on a nested-map validation body: a minimum of 3 and a maximum of 5,
 * each check handed to the PropertiesValidator.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.PropertiesOnNestedMapValidationBody
import com.soldanix.quarkus.kotlin.openapi.PropertiesValidator

internal object PropertiesOnNestedMapValidationBodyValidator : (PropertiesValidator, PropertiesOnNestedMapValidationBody) -> Unit {
    override fun invoke(validator: PropertiesValidator, value: PropertiesOnNestedMapValidationBody) {
        validator.minProperties(value, 3)
        validator.maxProperties(value, 5)
    }
}
