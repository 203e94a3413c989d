/*
 * Handles a POST to /features/plain/enumType that carries an enum parameter and an enum body. Both
 * are combined into one PlainEnumTypeRequest, which is put in a context with the server's object
 * mapper and the headers. The delegate's plainEnumType is called on that context, and the response
 * inside the RequestHandledSignal it throws is logged with its status and returned.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.PlainEnum
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import jakarta.ws.rs.core.HttpHeaders
import org.jboss.resteasy.reactive.RestResponse

internal class PlainEnumTypeHandler(private val server: FeaturesPlainServer) {
    suspend fun invoke(paramMaybe: Maybe<PlainEnum>, bodyMaybe: Maybe<PlainEnum>, headers: HttpHeaders): RestResponse<*> {
        server.log.info("[post] /features/plain/enumType - processing request.")

        val request = maybeAllOf(
            "request", paramMaybe, bodyMaybe
        ) {
            // Both Maybe values go to maybeAllOf ahead of this block, and the casts rely on the
            // block running only when both are Success. If either input is a failure, its cast
            // throws ClassCastException.
            PlainEnumTypeRequest(
                (paramMaybe as Maybe.Success<PlainEnum>).value,
                (bodyMaybe as Maybe.Success<PlainEnum>).value
            )
        }

        val context = PlainEnumTypeContext(
            request,
            server.objectMapper,
            headers,
        )

        // with(server.delegate) brings the delegate's extension function into scope, so it can be
        // called on the context.
        val requestHandledSignal = try {
            // plainEnumType will always throw a RequestHandledSignal
            with(server.delegate) { context.plainEnumType() }
        } catch (successSignal: RequestHandledSignal) {
            successSignal
        } catch (other: Exception) {
            server.log.error("[post] /features/plain/enumType - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.")
            throw other
        }

        server.log.info("[post] /features/plain/enumType - responding with status code ${requestHandledSignal.response.status}.")
        return requestHandledSignal.response
    }
}
