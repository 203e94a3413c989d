/*
 * Handles POST /features/split/test2 with the same flow as the other handlers. The WriteOnlyObject
 * body result goes through maybeAllOf and SplitTest2RequestProvider into a SplitTest2Request. The
 * request is placed in a context with the headers and dependency container, and the delegate runs
 * on that context. The response is taken from the thrown RequestHandledSignal.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.WriteOnlyObject
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf

import jakarta.ws.rs.core.HttpHeaders

import org.jboss.resteasy.reactive.RestResponse

class SplitTest2Handler(private val server: FeaturesGenericServer, private val bodyMaybe: Maybe<WriteOnlyObject>, private val headers: HttpHeaders) {

    suspend fun handle(): RestResponse<*> {
        server.log.info("[post] /features/split/test2 - processing request.")

        // bodyMaybe is passed both to maybeAllOf and to the provider, so the label "request" and
        // the provider see the same parse result.
        val request = maybeAllOf("request", bodyMaybe) { SplitTest2RequestProvider(bodyMaybe).invoke() }

        val context = SplitTest2Context(request, headers, server.dependencyContainer)

        // the delegate never returns normally; it finishes the request by throwing a RequestHandledSignal
        return try {
            // The delegate's splitTest2 is an extension on the context, reachable here only
            // through `with`.
            with(server.delegate) { context.splitTest2() }
        } catch (signal: RequestHandledSignal) {
            signal.response
        } catch (e: Exception) {
            server.log.error("[post] /features/split/test2 - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", e) // ktlint-disable max-line-length
            throw e
        }.also {
            // This is not reached when an unexpected exception is rethrown, so only actual
            // responses get a status line.
            server.log.info("[post] /features/split/test2 - responding with status code ${it.status}.")
        }
    }
}
