/*
 * Handles a POST to the propertiesOnPureMap validation endpoint, whose body is a plain
 * string-to-string map. It builds the request from the body and a context from the request,
 * headers and dependency container, then runs the delegate's handler, which answers by throwing
 * RequestHandledSignal.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import jakarta.ws.rs.core.HttpHeaders
import org.jboss.resteasy.reactive.RestResponse

internal suspend fun handlePropertiesOnPureMapValidation(
    server: FeaturesValidationServer,
    bodyMaybe: Maybe<Map<String, String>>,
    headers: HttpHeaders,
): RestResponse<*> {

    server.log.info("[post] /features/validation/propertiesOnPureMap - processing request.")

    val request = maybeAllOf("request", bodyMaybe) {
        // The cast to Maybe.Success relies on maybeAllOf running this block only after bodyMaybe
        // has succeeded.
        PropertiesOnPureMapValidationRequest((bodyMaybe as Maybe.Success<Map<String, String>>).value)
    }

    val context = PropertiesOnPureMapValidationContext(request, headers, server.dependencyContainer)

    try {
        // Nothing follows the try and the function has no other return, so this call cannot
        // complete normally and must end by throwing.
        with(server.delegate) { context.propertiesOnPureMapValidation() }
    } catch (signal: RequestHandledSignal) {
        server.log.info("[post] /features/validation/propertiesOnPureMap - responding with status code ${signal.response.status}.")
        return signal.response
    } catch (e: Exception) {
        server.log.error("[post] /features/validation/propertiesOnPureMap - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", e)
        throw e
    }
}
