/*
 * Function object that checks a BigInteger against minimum 5 and maximum 10 inside the given
 * NumberValidator's scope.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.NumberValidator
import java.math.BigInteger

object InclusiveBigIntegerValidator : (NumberValidator<BigInteger>, BigInteger) -> Unit {
    override fun invoke(validator: NumberValidator<BigInteger>, value: BigInteger) {
        with(validator) {
            // The false flag is the only difference from ExclusiveBigIntegerValidator, which uses
            // the same bounds.
            value.minimum(BigInteger("5"), false)
            value.maximum(BigInteger("10"), false)
        }
    }
}
