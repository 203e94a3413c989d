package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.StringValidator

internal object NullableValueParamMaybeValidation : (StringValidator, String) -> Unit {
    override fun invoke(validateString: StringValidator, maybeValue: String) {
        // Value is checked against [a-z]{2}, e.g. "ab" fits while "A1" does not.
        validateString.pattern(maybeValue, "[a-z]{2}")
    }
}
