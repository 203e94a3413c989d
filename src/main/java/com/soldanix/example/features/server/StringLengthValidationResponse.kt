/*
 * Handles a request to the string length endpoint. The value Maybe is folded into a request Maybe,
 * then wrapped with the headers and dependency container in a context. The delegate handler runs
 * on that context, and the response carried by its signal is returned. Any other exception is
 * logged and rethrown, so no response is built for it.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import jakarta.ws.rs.core.HttpHeaders
import org.jboss.resteasy.reactive.RestResponse

internal suspend fun FeaturesValidationServer.stringLengthValidationResponse(
    valueMaybe: Maybe<String>,
    headers: HttpHeaders,
): RestResponse<*> {
    log.info("[get] /features/validation/stringLength - processing request.")

    val request = maybeAllOf(
        typeName = "request",
        maybes = arrayOf(valueMaybe)
    ) {
        // The block casts valueMaybe to Success, so it relies on maybeAllOf invoking it only once
        // every listed Maybe has succeeded.
        StringLengthValidationRequest(
            value = (valueMaybe as Maybe.Success<String>).value
        )
    }

    val context = StringLengthValidationContext(
        request = request,
        headers = headers,
        dependencyContainer = dependencyContainer
    )

    // the delegate never returns normally; it finishes by raising a RequestHandledSignal
    val signal = try {
        // with(delegate) brings the delegate into scope so its extension on the context type can
        // be called.
        with(delegate) { context.stringLengthValidation() }
    } catch (signal: RequestHandledSignal) {
        signal
    } catch (e: Exception) {
        log.error(
            "[get] /features/validation/stringLength - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.",
            e
        )
        // Rethrowing hands the error to whatever handles exceptions above this function.
        throw e
    }

    log.info("[get] /features/validation/stringLength - responding with status code ${signal.response.status}.")

    return signal.response
}
