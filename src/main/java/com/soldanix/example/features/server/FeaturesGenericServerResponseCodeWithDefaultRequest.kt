/*
 * Handles GET /features/generic/responseCodeWithDefault/{responseCodeHint}. The parsed path value,
 * as a Maybe, is passed to maybeAllOf under the label "request", and its block builds a
 * ResponseCodeWithDefaultRequest. That result, the headers and the dependency container form a
 * ResponseCodeWithDefaultContext, on which the delegate's responseCodeWithDefault runs. The
 * resulting RequestHandledSignal supplies both the logged status code and the returned response.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.ResponseCodeHint
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import jakarta.ws.rs.core.HttpHeaders
import org.jboss.resteasy.reactive.RestResponse

internal suspend fun FeaturesGenericServer.responseCodeWithDefaultRequest(
    responseCodeHintMaybe: Maybe<ResponseCodeHint>,
    headers: HttpHeaders
): RestResponse<*> {
    log.info("[get] /features/generic/responseCodeWithDefault/{responseCodeHint} - processing request.")

    val request = maybeAllOf(
        "request",
        responseCodeHintMaybe,
    ) {
        ResponseCodeWithDefaultRequest(
            responseCodeHint = (responseCodeHintMaybe as Maybe.Success<ResponseCodeHint>).value
        )
    }
    val context = ResponseCodeWithDefaultContext(
        request = request,
        headers = headers,
        dependencyContainer = dependencyContainer
    )

    // The signal is taken whether the delegate returns it or throws it. Other exceptions are
    // logged and rethrown, leaving the response to the caller's error handling.
    val requestHandledSignal = try {
        with(delegate) { context.responseCodeWithDefault() }
    } catch (requestHandledSignal: RequestHandledSignal) {
        requestHandledSignal
    } catch (exception: Exception) {
        log.error("[get] /features/generic/responseCodeWithDefault/{responseCodeHint} - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", exception)
        throw exception
    }

    log.info("[get] /features/generic/responseCodeWithDefault/{responseCodeHint} - responding with status code ${requestHandledSignal.response.status}.")

    return requestHandledSignal.response
}
