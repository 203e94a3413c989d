/*
 * Serves GET /features/validation/numbers by combining the Maybes of the inclusive and exclusive
 * Int parameters into a NumberValidationRequest. That request is packed with the headers and the
 * dependency container into a context and handed to the delegate's numberValidation handler. The
 * response returned is the one carried by the RequestHandledSignal the delegate throws, and any
 * other exception is logged and rethrown.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import jakarta.ws.rs.core.HttpHeaders
import org.jboss.resteasy.reactive.RestResponse

suspend fun FeaturesValidationServer.numberValidationResponse(
    inclusiveMaybe: Maybe<Int>,
    exclusiveMaybe: Maybe<Int>,
    headers: HttpHeaders,
): RestResponse<*> {
    log.info("[get] /features/validation/numbers - processing request.")

    val request = maybeAllOf(
        "request",
        inclusiveMaybe,
        exclusiveMaybe,
    ) {
        // Each cast throws ClassCastException if its Maybe is not a Success, so every Maybe read
        // inside this block must also be passed to maybeAllOf above.
        NumberValidationRequest(
            (inclusiveMaybe as Maybe.Success<Int>).value,
            (exclusiveMaybe as Maybe.Success<Int>).value,
        )
    }

    val context = NumberValidationContext(request, headers, dependencyContainer)

    try {
        // the delegate never returns normally, it always ends with a RequestHandledSignal
        with(delegate) { context.numberValidation() }
    } catch (signal: RequestHandledSignal) {
        log.info("[get] /features/validation/numbers - responding with status code ${signal.response.status}.")
        return signal.response
    } catch (e: Exception) {
        log.error(
            "[get] /features/validation/numbers - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.",
            e
        )
        throw e
    }
}
