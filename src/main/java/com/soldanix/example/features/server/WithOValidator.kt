/*
 * Wraps the withO extension as a function object that runs it on a string through the given
 * DefaultValidator.
 */
package com.soldanix.example.features.server

import com.soldanix.example.custom.withO
import com.soldanix.quarkus.kotlin.openapi.DefaultValidator

object WithOValidator : (DefaultValidator, String) -> Unit {
    override fun invoke(validator: DefaultValidator, value: String) {
        validator.withO(value)
    }
}
