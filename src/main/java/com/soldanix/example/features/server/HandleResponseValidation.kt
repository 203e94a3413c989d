/*
 * Handles a GET to the response validation endpoint. It builds the request from a single string
 * input rather than a body, then runs the delegate on a context built from that request, the
 * headers and the dependency container.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import jakarta.ws.rs.core.HttpHeaders
import org.jboss.resteasy.reactive.RestResponse

internal suspend fun handleResponseValidation(
    server: FeaturesValidationServer,
    responseMaybe: Maybe<String>,
    headers: HttpHeaders,
): RestResponse<*> {

    server.log.info("[get] /features/validation/response - processing request.")

    val request = maybeAllOf("request", responseMaybe) {
        // The same success-only assumption holds here: the cast fails if this block ever runs for
        // a failed responseMaybe.
        ResponseValidationRequest((responseMaybe as Maybe.Success<String>).value)
    }

    val context = ResponseValidationContext(request, headers, server.dependencyContainer)

    try {
        // The delegate's only response path is the RequestHandledSignal caught below, because the
        // function has no return after the try.
        with(server.delegate) { context.responseValidation() }
    } catch (signal: RequestHandledSignal) {
        server.log.info("[get] /features/validation/response - responding with status code ${signal.response.status}.")
        return signal.response
    } catch (e: Exception) {
        server.log.error("[get] /features/validation/response - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", e)
        throw e
    }
}
