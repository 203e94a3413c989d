/*
 * Serves POST /features/plain/bigIntegerType by turning the parameter and body Maybes into one
 * request, wrapping it with the object mapper and headers in a context, and running the delegate's
 * handler on that context. The outcome comes from a thrown RequestHandledSignal, whose response is
 * logged and returned.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf

import jakarta.ws.rs.core.HttpHeaders

import java.math.BigInteger

import org.jboss.resteasy.reactive.RestResponse

internal suspend fun FeaturesPlainServer.processPlainBigIntegerType(
    paramMaybe: Maybe<BigInteger>,
    bodyMaybe: Maybe<BigInteger>,
    headers: HttpHeaders
): RestResponse<*> {
    log.info("[post] /features/plain/bigIntegerType - processing request.")
    // The builder casts both inputs to Maybe.Success, so it relies on each having parsed
    // successfully; any other subtype makes the cast throw ClassCastException.
    val request = maybeAllOf(
        "request",
        paramMaybe,
        bodyMaybe
    ) {
        PlainBigIntegerTypeRequest(
            (paramMaybe as Maybe.Success<BigInteger>).value,
            (bodyMaybe as Maybe.Success<BigInteger>).value
        )
    }
    val context = PlainBigIntegerTypeContext(request, objectMapper, headers)
    // the delegate never returns normally; it always ends by throwing a RequestHandledSignal
    val requestHandledSignal = try {
        with(delegate) { context.plainBigIntegerType() }
    } catch (sig: RequestHandledSignal) {
        sig
    } catch (e: Exception) {
        log.error("[post] /features/plain/bigIntegerType - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.")
        throw e
    }
    log.info("[post] /features/plain/bigIntegerType - responding with status code ${requestHandledSignal.response.status}.")
    return requestHandledSignal.response
}
