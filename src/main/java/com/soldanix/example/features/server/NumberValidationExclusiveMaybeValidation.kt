/*
 * Checks an Int against the bounds 5 and 10, passing true as each bound's flag, where the
 * inclusive variant passes false.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.NumberValidator

internal object NumberValidationExclusiveMaybeValidation : (NumberValidator<Int>, Int) -> Unit {
    override fun invoke(validator: NumberValidator<Int>, value: Int) {
        validator.minimum(value, 5, true)
        validator.maximum(value, 10, true)
    }
}
