/*
 * Builds a NullableValueRequest from paramMaybe, which must be a Maybe.Success; its value may be
 * null and is passed on unchanged.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe

class NullableValueRequestSupplier(private val paramMaybe: Maybe<String?>) : () -> NullableValueRequest {
    override fun invoke(): NullableValueRequest {
        return NullableValueRequest(param = (paramMaybe as Maybe.Success<String?>).value)
    }
}
