/*
 * Handles GET /features/generic/responseWithInterface. It builds a context from the request
 * headers and the server's dependency container, then runs the server delegate's handler on that
 * context. The response is read from the RequestHandledSignal the delegate throws, and the status
 * code is logged. Any other exception is logged as an error and rethrown.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal

import jakarta.ws.rs.core.HttpHeaders

import org.jboss.resteasy.reactive.RestResponse

class ResponseWithInterfaceHandler(private val server: FeaturesGenericServer, private val headers: HttpHeaders) {

    suspend fun handle(): RestResponse<*> {
        server.log.info("[get] /features/generic/responseWithInterface - processing request.")

        val context = ResponseWithInterfaceContext(headers, server.dependencyContainer)

        // the delegate never returns normally; it finishes the request by throwing a RequestHandledSignal
        return try {
            // `with` brings the delegate into scope so that its extension function on the context
            // can be called.
            with(server.delegate) { context.responseWithInterface() }
        } catch (signal: RequestHandledSignal) {
            signal.response
        } catch (e: Exception) {
            server.log.error("[get] /features/generic/responseWithInterface - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", e) // ktlint-disable max-line-length
            throw e
        }.also {
            // This runs only when a response was obtained, because the rethrow in the generic
            // branch skips `also`.
            server.log.info("[get] /features/generic/responseWithInterface - responding with status code ${it.status}.")
        }
    }
}
