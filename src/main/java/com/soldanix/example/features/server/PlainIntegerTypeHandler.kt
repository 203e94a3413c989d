/*
 * Serves POST /features/plain/integerType. It merges the parameter and body results into one
 * request result, then wraps that result, the server's ObjectMapper and the request headers in a
 * context. It runs the delegate's plainIntegerType on that context. The delegate answers by
 * throwing RequestHandledSignal, whose response is logged and returned; any other exception is
 * logged and rethrown.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf

import jakarta.ws.rs.core.HttpHeaders

import org.jboss.resteasy.reactive.RestResponse

class PlainIntegerTypeHandler(
    private val server: FeaturesPlainServer,
    private val paramMaybe: Maybe<Int>,
    private val bodyMaybe: Maybe<Int>,
    private val headers: HttpHeaders
) {

    suspend fun handle(): RestResponse<*> {
        server.log.info("[post] /features/plain/integerType - processing request.")

        // The supplier's casts require both inputs to be Maybe.Success whenever it runs.
        val requestMaybe = maybeAllOf("request", paramMaybe, bodyMaybe, block = PlainIntegerTypeRequestSupplier(paramMaybe, bodyMaybe))

        val context = PlainIntegerTypeContext(requestMaybe, server.objectMapper, headers)

        val signal = try {
            // with makes the delegate the receiver, so its context extension can be called.
            with(server.delegate) { context.plainIntegerType() }
        } catch (e: RequestHandledSignal) {
            e
        } catch (e: Exception) {
            server.log.error("[post] /features/plain/integerType - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.")
            // Rethrowing leaves the failure to the caller, since no response was built.
            throw e
        }

        server.log.info("[post] /features/plain/integerType - responding with status code ${signal.response.status}.")

        return signal.response
    }
}
