/*
 * Applies the regular expression [a-z]{2} to a string value through the StringValidator the caller
 * passes in.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.StringValidator

internal object OptionalValueParamPatternValidator : (StringValidator, String) -> Unit {
    override fun invoke(validator: StringValidator, value: String) {
        validator.pattern(value, "[a-z]{2}")
    }
}
