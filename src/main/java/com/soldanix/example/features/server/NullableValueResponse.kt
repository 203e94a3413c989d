/*
 * Serves GET /features/validation/nullable by combining the nullable parameter's Maybe into a
 * request and packing it, with the headers and the dependency container, into a context for the
 * delegate's nullableValue handler. The delegate reports its outcome by throwing a
 * RequestHandledSignal, whose response is logged and returned. Any other exception is logged as an
 * error and rethrown.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import jakarta.ws.rs.core.HttpHeaders
import org.jboss.resteasy.reactive.RestResponse

suspend fun FeaturesValidationServer.nullableValueResponse(
    paramMaybe: Maybe<String?>,
    headers: HttpHeaders,
): RestResponse<*> {
    log.info("[get] /features/validation/nullable - processing request.")

    // The supplier's cast relies on running only after every listed Maybe has succeeded.
    val request = maybeAllOf("request", paramMaybe, block = NullableValueRequestSupplier(paramMaybe))

    val context = NullableValueContext(request, headers, dependencyContainer)

    try {
        // the delegate never returns normally, it always ends with a RequestHandledSignal
        with(delegate) { context.nullableValue() }
    } catch (signal: RequestHandledSignal) {
        log.info("[get] /features/validation/nullable - responding with status code ${signal.response.status}.")
        return signal.response
    } catch (e: Exception) {
        log.error(
            "[get] /features/validation/nullable - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.",
            e
        )
        // Rethrowing passes the failure on to the caller instead of making up a response here.
        throw e
    }
}
