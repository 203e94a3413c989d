/*
 * Checks an Int against the bounds 5 and 10, passing false as each bound's flag, where the
 * exclusive variant passes true.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.NumberValidator

internal object NumberValidationInclusiveMaybeValidation : (NumberValidator<Int>, Int) -> Unit {
    override fun invoke(validator: NumberValidator<Int>, value: Int) {
        validator.minimum(value, 5, false)
        validator.maximum(value, 10, false)
    }
}
