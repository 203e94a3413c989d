/*
 * Handles GET /features/validation/constraints: the single string parameter is turned into a
 * ConstraintsValidationRequest by ConstraintsValidationRequestSupplier, wrapped with the headers
 * and the dependency container in a context, and run through the delegate. A RequestHandledSignal
 * carries the response back and it is returned; any other exception is logged and rethrown.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import jakarta.ws.rs.core.HttpHeaders
import org.jboss.resteasy.reactive.RestResponse

suspend fun FeaturesValidationServer.handleConstraintsValidation(
    valueMaybe: Maybe<String>,
    headers: HttpHeaders,
): RestResponse<*> {
    log.info("[get] /features/validation/constraints - processing request.")
    val request = maybeAllOf("request", valueMaybe) { ConstraintsValidationRequestSupplier(valueMaybe).invoke() }

    val context = ConstraintsValidationContext(request, headers, dependencyContainer)
    try {
        // the delegate never returns normally, it hands the response back via RequestHandledSignal
        with(delegate) { context.constraintsValidation() }
    } catch (signal: RequestHandledSignal) {
        // Reaching this branch is the normal outcome, so it logs at info level, unlike the error
        // branch below.
        log.info("[get] /features/validation/constraints - responding with status code ${signal.response.status}.")
        return signal.response
    } catch (e: Exception) {
        log.error("[get] /features/validation/constraints - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", e)
        throw e
    }
}
