/*
 * Handles a POST to the propertiesOnObjectWithDefault validation endpoint. It turns the parsed
 * body into a request through maybeAllOf and a request factory, then wraps that request with the
 * headers and the server's dependency container in a context. It then runs the delegate's handler
 * on that context. The response only arrives as a RequestHandledSignal thrown by the delegate, and
 * any other exception is logged and rethrown.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.PropertiesOnObjectWithDefaultValidationBody
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import jakarta.ws.rs.core.HttpHeaders
import org.jboss.resteasy.reactive.RestResponse

internal suspend fun handlePropertiesOnObjectWithDefaultValidation(
    server: FeaturesValidationServer,
    bodyMaybe: Maybe<PropertiesOnObjectWithDefaultValidationBody>,
    headers: HttpHeaders,
): RestResponse<*> {

    server.log.info("[post] /features/validation/propertiesOnObjectWithDefault - processing request.")

    // The factory's cast only holds if it runs for a successful body.
    val request = maybeAllOf("request", bodyMaybe, block = PropertiesOnObjectWithDefaultValidationRequestFactory(bodyMaybe))

    // The request goes into the context without any success check, so a body that failed to parse
    // or validate is left for the delegate to answer.
    val context = PropertiesOnObjectWithDefaultValidationContext(request, headers, server.dependencyContainer)

    try {
        with(server.delegate) { context.propertiesOnObjectWithDefaultValidation() }
    } catch (signal: RequestHandledSignal) {
        server.log.info("[post] /features/validation/propertiesOnObjectWithDefault - responding with status code ${signal.response.status}.")
        return signal.response
    } catch (e: Exception) {
        server.log.error("[post] /features/validation/propertiesOnObjectWithDefault - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", e)
        throw e
    }
}
