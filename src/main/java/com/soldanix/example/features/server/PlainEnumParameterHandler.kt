/*
 * Handles a GET to /features/plain/plainEnumParameter. The parsed enum parameter is folded into a
 * request value, which is wrapped in a context together with the server's object mapper and the
 * headers. The delegate's plainEnumParameter then runs on that context and ends by throwing a
 * RequestHandledSignal, whose response is logged with its status and returned.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.PlainEnum
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import jakarta.ws.rs.core.HttpHeaders
import org.jboss.resteasy.reactive.RestResponse

internal class PlainEnumParameterHandler(private val server: FeaturesPlainServer) {
    suspend fun invoke(paramMaybe: Maybe<PlainEnum>, headers: HttpHeaders): RestResponse<*> {
        server.log.info("[get] /features/plain/plainEnumParameter - processing request.")

        // The supplier's cast assumes it runs only when paramMaybe is a Success.
        val request = maybeAllOf("request", paramMaybe, block = PlainEnumParameterRequestSupplier(paramMaybe))

        val context = PlainEnumParameterContext(
            request,
            server.objectMapper,
            headers,
        )

        // The try expression turns the delegate's thrown result back into a value. The
        // RequestHandledSignal clause comes first, so the signal is taken as the response and not
        // logged as a failure.
        val requestHandledSignal = try {
            // plainEnumParameter will always throw a RequestHandledSignal
            with(server.delegate) { context.plainEnumParameter() }
        } catch (successSignal: RequestHandledSignal) {
            successSignal
        } catch (other: Exception) {
            server.log.error("[get] /features/plain/plainEnumParameter - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.")
            // Any other exception is logged and then rethrown unchanged, so no response is built
            // here.
            throw other
        }

        server.log.info("[get] /features/plain/plainEnumParameter - responding with status code ${requestHandledSignal.response.status}.")
        return requestHandledSignal.response
    }
}
