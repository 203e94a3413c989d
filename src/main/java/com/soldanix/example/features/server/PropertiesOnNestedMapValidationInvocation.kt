/*
 * Handles POST /features/validation/propertiesOnNestedMap. It logs the request, combines the
 * parsed body Maybe into a request with maybeAllOf, and wraps that with the headers and the
 * server's dependency container into a context. It then runs the delegate's handler on that
 * context. A RequestHandledSignal from the delegate yields the response it carries, while any
 * other exception is logged and rethrown.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.PropertiesOnNestedMapValidationBody
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf

import jakarta.ws.rs.core.HttpHeaders

import org.jboss.resteasy.reactive.RestResponse

internal class PropertiesOnNestedMapValidationInvocation(
    private val server: FeaturesValidationServer,
    private val bodyMaybe: Maybe<PropertiesOnNestedMapValidationBody>,
    private val headers: HttpHeaders
) {
    suspend fun handle(): RestResponse<*> {
        server.log.info("[post] /features/validation/propertiesOnNestedMap - processing request.")

        // The cast to Maybe.Success below relies on maybeAllOf running this block only after every
        // listed Maybe, here just bodyMaybe, has succeeded.
        val request = maybeAllOf("request", bodyMaybe) {
            PropertiesOnNestedMapValidationRequest(
                body = (bodyMaybe as Maybe.Success<PropertiesOnNestedMapValidationBody>).value,
            )
        }

        val invocationContext = PropertiesOnNestedMapValidationContext(request, headers, server.dependencyContainer)

        return try {
            with(server.delegate) { invocationContext.propertiesOnNestedMapValidation() }
        } catch (requestHandledSignal: RequestHandledSignal) {
            // used internally as control flow mechanism to return a defined response to the client
            requestHandledSignal.response
        } catch (exception: Exception) {
            // Rethrowing leaves the response to the framework, and the status log in the also
            // block is skipped on this path.
            server.log.error("[post] /features/validation/propertiesOnNestedMap - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", exception)
            throw exception
        }.also {
            server.log.info("[post] /features/validation/propertiesOnNestedMap - responding with status code ${it.status}.")
        }
    }
}
