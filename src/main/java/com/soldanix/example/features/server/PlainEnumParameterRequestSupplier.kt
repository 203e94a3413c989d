/*
 * Builds a PlainEnumParameterRequest on demand from an enum parameter; calling invoke when
 * paramMaybe is not a Maybe.Success makes the cast throw ClassCastException.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.PlainEnum
import com.soldanix.quarkus.kotlin.openapi.Maybe

internal class PlainEnumParameterRequestSupplier(private val paramMaybe: Maybe<PlainEnum>) : () -> PlainEnumParameterRequest {
    override fun invoke(): PlainEnumParameterRequest {
        return PlainEnumParameterRequest((paramMaybe as Maybe.Success<PlainEnum?>).value)
    }
}
