/*
 * Wraps the allLower extension as a function object that runs it on a string through the supplied
 * DefaultValidator.
 */
package com.soldanix.example.features.server

import com.soldanix.example.custom.allLower
import com.soldanix.quarkus.kotlin.openapi.DefaultValidator

object AllLowerValidator : (DefaultValidator, String) -> Unit {
    override fun invoke(validator: DefaultValidator, value: String) {
        validator.allLower(value)
    }
}
