/*
 * Builds a PropertiesOnObjectWithDefaultValidationRequest from the body Maybe each time it is
 * invoked. Invoking it while bodyMaybe is not a Maybe.Success throws ClassCastException, so
 * callers must check the Maybe first.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.PropertiesOnObjectWithDefaultValidationBody
import com.soldanix.quarkus.kotlin.openapi.Maybe

internal class PropertiesOnObjectWithDefaultValidationRequestFactory(
    private val bodyMaybe: Maybe<PropertiesOnObjectWithDefaultValidationBody>
) : () -> PropertiesOnObjectWithDefaultValidationRequest {
    override fun invoke(): PropertiesOnObjectWithDefaultValidationRequest {
        return PropertiesOnObjectWithDefaultValidationRequest(
            body = (bodyMaybe as Maybe.Success<PropertiesOnObjectWithDefaultValidationBody>).value,
        )
    }
}
