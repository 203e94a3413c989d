/*
 * Serves POST /features/plain/booleanType: the parameter and body Maybes are combined into a
 * request, placed in a context together with the object mapper and headers, and passed to the
 * delegate. The delegate ends by throwing a RequestHandledSignal, whose response is logged and
 * returned.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf

import jakarta.ws.rs.core.HttpHeaders

import org.jboss.resteasy.reactive.RestResponse

internal suspend fun FeaturesPlainServer.processPlainBooleanType(
    paramMaybe: Maybe<Boolean>,
    bodyMaybe: Maybe<Boolean>,
    headers: HttpHeaders
): RestResponse<*> {
    log.info("[post] /features/plain/booleanType - processing request.")
    // Both Maybes are cast to Maybe.Success inside the builder; if either is another subtype the
    // cast fails with ClassCastException.
    val request = maybeAllOf(
        "request",
        paramMaybe,
        bodyMaybe
    ) {
        PlainBooleanTypeRequest(
            (paramMaybe as Maybe.Success<Boolean>).value,
            (bodyMaybe as Maybe.Success<Boolean>).value
        )
    }
    val context = PlainBooleanTypeContext(request, objectMapper, headers)
    // the delegate never returns normally; it always ends by throwing a RequestHandledSignal
    val requestHandledSignal = try {
        with(delegate) { context.plainBooleanType() }
    } catch (sig: RequestHandledSignal) {
        sig
    } catch (e: Exception) {
        log.error("[post] /features/plain/booleanType - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.")
        throw e
    }
    log.info("[post] /features/plain/booleanType - responding with status code ${requestHandledSignal.response.status}.")
    return requestHandledSignal.response
}
