/*
 * Handles a POST to /features/plain/floatingType that takes a Float parameter and a Float body,
 * using the same steps as the enum handlers. The two values are combined into a
 * PlainFloatingTypeRequest and wrapped with the object mapper and the headers. The delegate's
 * plainFloatingType then runs, and the response from the RequestHandledSignal it throws is
 * returned.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import jakarta.ws.rs.core.HttpHeaders
import org.jboss.resteasy.reactive.RestResponse

internal class PlainFloatingTypeHandler(private val server: FeaturesPlainServer) {
    suspend fun invoke(paramMaybe: Maybe<Float>, bodyMaybe: Maybe<Float>, headers: HttpHeaders): RestResponse<*> {
        server.log.info("[post] /features/plain/floatingType - processing request.")

        val request = maybeAllOf(
            "request", paramMaybe, bodyMaybe
        ) {
            // The parameter comes first and the body second, in the same order they were passed to
            // maybeAllOf and to invoke.
            PlainFloatingTypeRequest(
                (paramMaybe as Maybe.Success<Float>).value,
                (bodyMaybe as Maybe.Success<Float>).value
            )
        }

        val context = PlainFloatingTypeContext(
            request,
            server.objectMapper,
            headers,
        )

        val requestHandledSignal = try {
            // plainFloatingType will always throw a RequestHandledSignal
            with(server.delegate) { context.plainFloatingType() }
        } catch (successSignal: RequestHandledSignal) {
            successSignal
        } catch (other: Exception) {
            server.log.error("[post] /features/plain/floatingType - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.")
            // The exception is rethrown after logging, so the caller gets the delegate's original
            // exception instead of a response.
            throw other
        }

        server.log.info("[post] /features/plain/floatingType - responding with status code ${requestHandledSignal.response.status}.")
        return requestHandledSignal.response
    }
}
