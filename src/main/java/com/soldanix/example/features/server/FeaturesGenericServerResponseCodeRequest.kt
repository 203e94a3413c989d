/*
 * Handles GET /features/generic/responseCode/{responseCodeHint}, where the path value arrives
 * already parsed as a Maybe. That Maybe is passed to maybeAllOf under the label "request", and its
 * block builds a ResponseCodeRequest. The result, the headers and the dependency container form a
 * ResponseCodeContext, on which the delegate's responseCode runs. The response from the resulting
 * RequestHandledSignal is logged and returned.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.ResponseCodeHint
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import jakarta.ws.rs.core.HttpHeaders
import org.jboss.resteasy.reactive.RestResponse

internal suspend fun FeaturesGenericServer.responseCodeRequest(
    responseCodeHintMaybe: Maybe<ResponseCodeHint>,
    headers: HttpHeaders
): RestResponse<*> {
    log.info("[get] /features/generic/responseCode/{responseCodeHint} - processing request.")

    val request = maybeAllOf(
        "request",
        responseCodeHintMaybe,
    ) {
        ResponseCodeRequest(
            responseCodeHint = (responseCodeHintMaybe as Maybe.Success<ResponseCodeHint>).value
        )
    }
    val context = ResponseCodeContext(
        request = request,
        headers = headers,
        dependencyContainer = dependencyContainer
    )

    // Thrown and returned signals end up the same. Any other exception is logged and rethrown.
    val requestHandledSignal = try {
        with(delegate) { context.responseCode() }
    } catch (requestHandledSignal: RequestHandledSignal) {
        requestHandledSignal
    } catch (exception: Exception) {
        log.error("[get] /features/generic/responseCode/{responseCodeHint} - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", exception)
        throw exception
    }

    log.info("[get] /features/generic/responseCode/{responseCodeHint} - responding with status code ${requestHandledSignal.response.status}.")

    return requestHandledSignal.response
}
