/*
 * Checks the string length value through the receiver StringValidator, with minLength 5 and
 * maxLength 10.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.StringValidator

internal val stringLengthValueMaybeValidator: StringValidator.(String) -> Unit = {
    minLength(it, 5)
    maxLength(it, 10)
}
