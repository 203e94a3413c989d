/*
 * Serves GET /features/validation/optional by turning the optional String parameter's Maybe into
 * an OptionalValueRequest. The request goes, with the headers and the dependency container, into a
 * context for the delegate's optionalValue handler. The response is taken from the
 * RequestHandledSignal the delegate throws.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import jakarta.ws.rs.core.HttpHeaders
import org.jboss.resteasy.reactive.RestResponse

suspend fun FeaturesValidationServer.optionalValueResponse(
    paramMaybe: Maybe<String?>,
    headers: HttpHeaders,
): RestResponse<*> {
    log.info("[get] /features/validation/optional - processing request.")

    val request = maybeAllOf(
        "request",
        paramMaybe,
    ) {
        // The cast keeps the nullable type, so a Success holding null is passed to the request
        // unchanged.
        OptionalValueRequest(
            (paramMaybe as Maybe.Success<String?>).value,
        )
    }

    val context = OptionalValueContext(request, headers, dependencyContainer)

    try {
        // the delegate never returns normally, it always ends with a RequestHandledSignal
        with(delegate) { context.optionalValue() }
    } catch (signal: RequestHandledSignal) {
        log.info("[get] /features/validation/optional - responding with status code ${signal.response.status}.")
        return signal.response
    } catch (e: Exception) {
        log.error(
            "[get] /features/validation/optional - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.",
            e
        )
        // Anything other than the signal is logged and rethrown rather than turned into a
        // response.
        throw e
    }
}
