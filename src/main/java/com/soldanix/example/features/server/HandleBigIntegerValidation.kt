/*
 * Handles GET /features/validation/bigInteger on FeaturesValidationServer: the two parsed
 * BigInteger parameters are combined into a BigIntegerValidationRequest, wrapped with the headers
 * and the server's dependency container in a context, and handed to the delegate. The delegate's
 * answer comes back as a RequestHandledSignal, whose response is logged and returned, while any
 * other exception is logged and rethrown.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import jakarta.ws.rs.core.HttpHeaders
import java.math.BigInteger
import org.jboss.resteasy.reactive.RestResponse

suspend fun FeaturesValidationServer.handleBigIntegerValidation(
    inclusiveMaybe: Maybe<BigInteger?>,
    exclusiveMaybe: Maybe<BigInteger?>,
    headers: HttpHeaders,
): RestResponse<*> {
    log.info("[get] /features/validation/bigInteger - processing request.")
    // Both casts throw ClassCastException unless the input is a Maybe.Success; a Success holding
    // null is still accepted, since both fields are nullable.
    val request = maybeAllOf("request", inclusiveMaybe, exclusiveMaybe) {
        BigIntegerValidationRequest(
            inclusive = (inclusiveMaybe as Maybe.Success<BigInteger?>).value,
            exclusive = (exclusiveMaybe as Maybe.Success<BigInteger?>).value
        )
    }

    val context = BigIntegerValidationContext(request, headers, dependencyContainer)
    try {
        // the delegate never returns normally, it hands the response back via RequestHandledSignal
        with(delegate) { context.bigIntegerValidation() }
    } catch (signal: RequestHandledSignal) {
        log.info("[get] /features/validation/bigInteger - responding with status code ${signal.response.status}.")
        return signal.response
    } catch (e: Exception) {
        log.error("[get] /features/validation/bigInteger - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", e)
        throw e
    }
}
