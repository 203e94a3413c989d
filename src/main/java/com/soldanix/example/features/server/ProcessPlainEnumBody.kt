/*
 * Serves POST /features/plain/plainEnumBody, which has only a body input. The body Maybe becomes a
 * request, then a context with the object mapper and headers, and the delegate's thrown
 * RequestHandledSignal supplies the logged and returned response.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.PlainEnum
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf

import jakarta.ws.rs.core.HttpHeaders

import org.jboss.resteasy.reactive.RestResponse

internal suspend fun FeaturesPlainServer.processPlainEnumBody(
    bodyMaybe: Maybe<PlainEnum>,
    headers: HttpHeaders
): RestResponse<*> {
    log.info("[post] /features/plain/plainEnumBody - processing request.")
    // The cast uses Maybe.Success<PlainEnum?>, so the body value handed to the request may be
    // null; a non-Success Maybe makes the cast throw.
    val request = maybeAllOf(
        "request",
        bodyMaybe,
    ) { PlainEnumBodyRequest((bodyMaybe as Maybe.Success<PlainEnum?>).value) }
    val context = PlainEnumBodyContext(request, objectMapper, headers)
    // the delegate never returns normally; it always ends by throwing a RequestHandledSignal
    val requestHandledSignal = try {
        with(delegate) { context.plainEnumBody() }
    } catch (sig: RequestHandledSignal) {
        sig
    } catch (e: Exception) {
        log.error("[post] /features/plain/plainEnumBody - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.")
        throw e
    }
    log.info("[post] /features/plain/plainEnumBody - responding with status code ${requestHandledSignal.response.status}.")
    return requestHandledSignal.response
}
