/*
 * Handles POST /features/validation/propertiesOnObject. It logs the request, folds the body Maybe
 * into a request through maybeAllOf, builds a context from it plus the headers and the dependency
 * container, and calls the delegate. A RequestHandledSignal ends the call with its carried
 * response, while other exceptions are logged and rethrown.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.PropertiesOnObjectValidationBody
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf

import jakarta.ws.rs.core.HttpHeaders

import org.jboss.resteasy.reactive.RestResponse

internal class PropertiesOnObjectValidationInvocation(
    private val server: FeaturesValidationServer,
    private val bodyMaybe: Maybe<PropertiesOnObjectValidationBody>,
    private val headers: HttpHeaders
) {
    suspend fun handle(): RestResponse<*> {
        server.log.info("[post] /features/validation/propertiesOnObject - processing request.")

        // The cast to Maybe.Success below relies on maybeAllOf calling this block only once
        // bodyMaybe has succeeded.
        val request = maybeAllOf("request", bodyMaybe) {
            PropertiesOnObjectValidationRequest(
                body = (bodyMaybe as Maybe.Success<PropertiesOnObjectValidationBody>).value,
            )
        }

        val invocationContext = PropertiesOnObjectValidationContext(request, headers, server.dependencyContainer)

        return try {
            with(server.delegate) { invocationContext.propertiesOnObjectValidation() }
        } catch (requestHandledSignal: RequestHandledSignal) {
            // used internally as control flow mechanism to return a defined response to the client
            requestHandledSignal.response
        } catch (exception: Exception) {
            server.log.error("[post] /features/validation/propertiesOnObject - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", exception)
            // The status log in the also block runs only when a response is returned, not on this
            // rethrow path.
            throw exception
        }.also {
            server.log.info("[post] /features/validation/propertiesOnObject - responding with status code ${it.status}.")
        }
    }
}
