package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf

import jakarta.ws.rs.core.HttpHeaders

import org.jboss.resteasy.reactive.RestResponse

class PlainStringTypeHandler(
    private val server: FeaturesPlainServer,
    private val paramMaybe: Maybe<String>,
    private val bodyMaybe: Maybe<String>,
    private val headers: HttpHeaders
) {

    /**
     * Serves POST /features/plain/stringType. It merges the parameter and body results into one
     * request result, then wraps that result, the server's ObjectMapper and the request headers in
     * a context. It runs the delegate's plainStringType on that context. The delegate answers by
     * throwing RequestHandledSignal, whose response is logged and returned; any other exception is
     * logged and rethrown.
     */
    suspend fun handle(): RestResponse<*> {
        server.log.info("[post] /features/plain/stringType - processing request.")

        // The casts hold only when both inputs are Maybe.Success; otherwise they throw
        // ClassCastException.
        val requestMaybe = maybeAllOf("request", paramMaybe, bodyMaybe) {
            PlainStringTypeRequest(
                param = (paramMaybe as Maybe.Success<String>).value,
                body = (bodyMaybe as Maybe.Success<String>).value
            )
        }

        val context = PlainStringTypeContext(requestMaybe, server.objectMapper, headers)

        val signal = try {
            // with makes the delegate the receiver, so its context extension can be called.
            with(server.delegate) { context.plainStringType() }
        } catch (e: RequestHandledSignal) {
            e
        } catch (e: Exception) {
            server.log.error("[post] /features/plain/stringType - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.")
            // Rethrowing leaves the failure to the caller, since no response was built.
            throw e
        }

        server.log.info("[post] /features/plain/stringType - responding with status code ${signal.response.status}.")

        return signal.response
    }
}
