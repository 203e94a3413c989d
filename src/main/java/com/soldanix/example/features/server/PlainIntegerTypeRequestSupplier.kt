/*
 * Supplies a PlainIntegerTypeRequest from an Int parameter and an Int body when invoked. Each cast
 * throws ClassCastException unless its input is a Maybe.Success.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe

internal class PlainIntegerTypeRequestSupplier(private val paramMaybe: Maybe<Int>, private val bodyMaybe: Maybe<Int>) : () -> PlainIntegerTypeRequest {
    override fun invoke(): PlainIntegerTypeRequest = PlainIntegerTypeRequest(
        (paramMaybe as Maybe.Success<Int>).value,
        (bodyMaybe as Maybe.Success<Int>).value
    )
}
