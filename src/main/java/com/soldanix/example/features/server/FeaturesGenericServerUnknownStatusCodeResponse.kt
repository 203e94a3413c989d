/*
 * Handles GET /features/generic/unknownStatusCode, which takes no body: only the headers and
 * dependency container go into the context, and the delegate must end by throwing a
 * RequestHandledSignal whose response is returned.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal

import jakarta.ws.rs.core.HttpHeaders

import org.jboss.resteasy.reactive.RestResponse

internal suspend fun FeaturesGenericServer.unknownStatusCodeResponse(headers: HttpHeaders): RestResponse<*> {
    log.info("[get] /features/generic/unknownStatusCode - processing request.")

    val context = UnknownStatusCodeContext(headers, dependencyContainer)
    // the delegate never returns normally, it finishes by throwing a RequestHandledSignal
    try {
        with(delegate) { context.unknownStatusCode() }
    } catch (signal: RequestHandledSignal) {
        log.info("[get] /features/generic/unknownStatusCode - responding with status code ${signal.response.status}.")
        // Because the signal clause comes before the generic Exception clause, a signal is never
        // logged or rethrown as an error.
        return signal.response
    } catch (ex: Exception) {
        log.error("[get] /features/generic/unknownStatusCode - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", ex)
        throw ex
    }
}
