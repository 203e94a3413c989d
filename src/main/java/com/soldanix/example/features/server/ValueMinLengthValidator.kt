/*
 * Function object that applies StringValidator's minLength rule with the limit 5 to a string.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.StringValidator

object ValueMinLengthValidator : (StringValidator, String) -> Unit {
    override fun invoke(validator: StringValidator, value: String) {
        with(validator) {
            value.minLength(5)
        }
    }
}
