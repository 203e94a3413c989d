/*
 * Serves a request to the string pattern endpoint, in the same steps as the length endpoint. The
 * value Maybe becomes a request Maybe and goes into a context with the headers and dependency
 * container. The delegate handler is run and the signal it throws supplies the returned response.
 * Other exceptions are logged with the endpoint path and rethrown unchanged.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import jakarta.ws.rs.core.HttpHeaders
import org.jboss.resteasy.reactive.RestResponse

internal suspend fun FeaturesValidationServer.stringPatternValidationResponse(
    valueMaybe: Maybe<String>,
    headers: HttpHeaders,
): RestResponse<*> {
    log.info("[get] /features/validation/stringPattern - processing request.")

    val request = maybeAllOf(
        typeName = "request",
        maybes = arrayOf(valueMaybe)
    ) {
        // The cast to Success assumes maybeAllOf only runs this builder when valueMaybe holds a
        // value.
        StringPatternValidationRequest(
            value = (valueMaybe as Maybe.Success<String>).value
        )
    }

    val context = StringPatternValidationContext(
        request = request,
        headers = headers,
        dependencyContainer = dependencyContainer
    )

    // the delegate never returns normally; it finishes by raising a RequestHandledSignal
    val signal = try {
        // The signal's response already holds the status and body chosen by the delegate.
        with(delegate) { context.stringPatternValidation() }
    } catch (signal: RequestHandledSignal) {
        signal
    } catch (e: Exception) {
        log.error(
            "[get] /features/validation/stringPattern - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.",
            e
        )
        // The exception propagates unchanged after logging.
        throw e
    }

    log.info("[get] /features/validation/stringPattern - responding with status code ${signal.response.status}.")

    return signal.response
}
