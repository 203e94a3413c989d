package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.NumberValidator

internal object NumberValidationInclusiveMaybeValidation : (NumberValidator<Int>, Int) -> Unit {
    override fun invoke(validateNumber: NumberValidator<Int>, maybeValue: Int) {
        // Bounds 5 and 10 with the flag false; read as inclusive, 5 through 10 pass.
        validateNumber.minimum(maybeValue, 5, false)
        validateNumber.maximum(maybeValue, 10, false)
    }
}
