/*
 * Handles GET /features/rawHeaders. The headers and dependency container go into a
 * RawHeadersContext, and the delegate's rawHeaders runs on it. The response inside the resulting
 * RequestHandledSignal is logged with its status and returned.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import jakarta.ws.rs.core.HttpHeaders
import org.jboss.resteasy.reactive.RestResponse

internal suspend fun FeaturesGenericServer.rawHeadersRequest(
    headers: HttpHeaders
): RestResponse<*> {
    log.info("[get] /features/rawHeaders - processing request.")

    val context = RawHeadersContext(
        headers = headers,
        dependencyContainer = dependencyContainer
    )

    // Whether the delegate returns the signal or throws it, its response is used. Other exceptions
    // are logged and propagate unchanged.
    val requestHandledSignal = try {
        with(delegate) { context.rawHeaders() }
    } catch (requestHandledSignal: RequestHandledSignal) {
        requestHandledSignal
    } catch (exception: Exception) {
        log.error("[get] /features/rawHeaders - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", exception)
        throw exception
    }

    log.info("[get] /features/rawHeaders - responding with status code ${requestHandledSignal.response.status}.")

    return requestHandledSignal.response
}
