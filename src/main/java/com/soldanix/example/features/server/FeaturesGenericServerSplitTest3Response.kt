/*
 * Handles the POST to /features/split/test3: it builds the request from the body, wraps it with
 * the headers and dependency container in a context, and runs the delegate, whose thrown
 * RequestHandledSignal supplies the response.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.MixedObjectUp
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf

import jakarta.ws.rs.core.HttpHeaders

import org.jboss.resteasy.reactive.RestResponse

internal suspend fun FeaturesGenericServer.splitTest3Response(bodyMaybe: Maybe<MixedObjectUp>, headers: HttpHeaders): RestResponse<*> {
    log.info("[post] /features/split/test3 - processing request.")
    val request = maybeAllOf("request", bodyMaybe) { SplitTest3RequestProvider(bodyMaybe)() }

    val context = SplitTest3Context(request, headers, dependencyContainer)
    // the delegate never returns normally, it finishes by throwing a RequestHandledSignal
    try {
        // with(delegate) brings the delegate's member extension into scope so it can be called on
        // the context.
        with(delegate) { context.splitTest3() }
    } catch (signal: RequestHandledSignal) {
        log.info("[post] /features/split/test3 - responding with status code ${signal.response.status}.")
        return signal.response
    } catch (ex: Exception) {
        log.error("[post] /features/split/test3 - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", ex)
        // Any other exception is logged and rethrown, so no response is produced here.
        throw ex
    }
}
