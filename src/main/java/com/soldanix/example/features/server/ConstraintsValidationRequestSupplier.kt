/*
 * Builds a ConstraintsValidationRequest from an already parsed Maybe; invoke requires valueMaybe
 * to be a Maybe.Success, otherwise the cast throws ClassCastException.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe

class ConstraintsValidationRequestSupplier(private val valueMaybe: Maybe<String>) :
    () -> ConstraintsValidationRequest {
    override fun invoke(): ConstraintsValidationRequest {
        return ConstraintsValidationRequest((valueMaybe as Maybe.Success<String>).value)
    }
}
