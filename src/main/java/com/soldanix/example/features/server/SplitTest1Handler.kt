/*
 * Handles POST /features/split/test1. The body's parse result is turned into a SplitTest1Request
 * by maybeAllOf and SplitTest1RequestProvider. That request is wrapped with the headers and
 * dependency container in a context and handed to the server delegate. The delegate ends the
 * request by throwing a signal that carries the response, and other exceptions are logged and
 * rethrown.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.ObjectWithReadOnlyPropertyUp
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf

import jakarta.ws.rs.core.HttpHeaders

import org.jboss.resteasy.reactive.RestResponse

class SplitTest1Handler(private val server: FeaturesGenericServer, private val bodyMaybe: Maybe<ObjectWithReadOnlyPropertyUp?>, private val headers: HttpHeaders) {

    suspend fun handle(): RestResponse<*> {
        server.log.info("[post] /features/split/test1 - processing request.")

        // The provider's cast assumes a successful body, so it is invoked only from this lambda,
        // which maybeAllOf receives together with bodyMaybe under the name "request".
        val request = maybeAllOf("request", bodyMaybe) { SplitTest1RequestProvider(bodyMaybe).invoke() }

        val context = SplitTest1Context(request, headers, server.dependencyContainer)

        // the delegate never returns normally; it finishes the request by throwing a RequestHandledSignal
        return try {
            with(server.delegate) { context.splitTest1() }
        } catch (signal: RequestHandledSignal) {
            // The signal clause comes before the generic one, so a signal's response is returned
            // instead of being logged as an error.
            signal.response
        } catch (e: Exception) {
            server.log.error("[post] /features/split/test1 - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", e) // ktlint-disable max-line-length
            throw e
        }.also {
            server.log.info("[post] /features/split/test1 - responding with status code ${it.status}.")
        }
    }
}
