/*
 * Checks a string parameter against the pattern [a-z]{2} through the given StringValidator.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.StringValidator

internal object NullableValueParamMaybeValidation : (StringValidator, String) -> Unit {
    override fun invoke(validator: StringValidator, value: String) {
        validator.pattern(value, "[a-z]{2}")
    }
}
