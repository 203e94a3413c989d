package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.NumberValidator

internal object NumberValidationExclusiveMaybeValidation : (NumberValidator<Int>, Int) -> Unit {
    override fun invoke(validateNumber: NumberValidator<Int>, maybeValue: Int) {
        // Bounds 5 and 10 with the flag true; read as exclusive, only 6 to 9 pass.
        validateNumber.minimum(maybeValue, 5, true)
        validateNumber.maximum(maybeValue, 10, true)
    }
}
