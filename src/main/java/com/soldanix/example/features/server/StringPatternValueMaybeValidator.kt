/*
 * Checks the string pattern value through the receiver StringValidator against the regular
 * expression [a-z]{2}.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.StringValidator

internal val stringPatternValueMaybeValidator: StringValidator.(String) -> Unit = {
    pattern(it, "[a-z]{2}")
}
