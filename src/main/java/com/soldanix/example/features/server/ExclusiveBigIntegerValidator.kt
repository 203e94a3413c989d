/*
 * Function object that checks a BigInteger against the bounds 5 and 10 inside the given
 * NumberValidator's scope.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.NumberValidator
import java.math.BigInteger

object ExclusiveBigIntegerValidator : (NumberValidator<BigInteger>, BigInteger) -> Unit {
    override fun invoke(validator: NumberValidator<BigInteger>, value: BigInteger) {
        with(validator) {
            // Passes true for both bounds, where InclusiveBigIntegerValidator passes false with
            // the same numbers.
            value.minimum(BigInteger("5"), true)
            value.maximum(BigInteger("10"), true)
        }
    }
}
