/*
 * Handles one GET request on /features/parameters/requiredNullable. The five parsed query, header
 * and cookie values are combined into a request. That request goes into a context together with
 * the HTTP headers and the server's dependency container. The delegate's handler then runs, and
 * the RequestHandledSignal it throws becomes the returned response. Any other exception is logged
 * and rethrown.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import jakarta.ws.rs.core.HttpHeaders
import org.jboss.resteasy.reactive.RestResponse

internal class FeaturesParametersServerParametersRequiredNullable(
    private val server: FeaturesParametersServer,
    private val querySingleValueMaybe: Maybe<String?>,
    private val queryCollectionValueMaybe: Maybe<List<String?>>,
    private val headerSingleValueMaybe: Maybe<String?>,
    private val headerCollectionValueMaybe: Maybe<List<String?>>,
    private val cookieSingleValueMaybe: Maybe<String?>,
    private val headers: HttpHeaders,
) {
    suspend operator fun invoke(): RestResponse<*> {
        server.log.info("[get] /features/parameters/requiredNullable - processing request.")

        // All five parameter Maybes are passed to maybeAllOf under the name "request", and the
        // lambda builds the request object from those same values.
        val request = maybeAllOf(
            "request",
            querySingleValueMaybe,
            queryCollectionValueMaybe,
            headerSingleValueMaybe,
            headerCollectionValueMaybe,
            cookieSingleValueMaybe
        ) {
            FeaturesParametersServer.ParametersRequiredNullableRequestBuilder(
                querySingleValueMaybe,
                queryCollectionValueMaybe,
                headerSingleValueMaybe,
                headerCollectionValueMaybe,
                cookieSingleValueMaybe
            )()
        }

        val context = ParametersRequiredNullableContext(
            request = request,
            headers = headers,
            dependencyContainer = server.dependencyContainer
        )

        // the delegate never returns normally, it answers by throwing a RequestHandledSignal
        val requestHandledSignal = try {
            // with puts the delegate in scope, because parametersRequiredNullable is a member
            // extension and can only be called on context inside it.
            with(server.delegate) { context.parametersRequiredNullable() }
        } catch (ex: RequestHandledSignal) {
            // Catching the signal is the normal path: it carries the response the delegate chose.
            ex
        } catch (ex: Exception) {
            server.log.error(
                "[get] /features/parameters/requiredNullable - unexpected exception occurred. " +
                        "Please check the delegate implementation to make sure it never throws an exception. " +
                        "Response is now undefined.",
                ex
            )

            // Rethrowing hands the failure to the caller instead of making up a response.
            throw ex
        }

        server.log.info(
            "[get] /features/parameters/requiredNullable - responding with status code ${requestHandledSignal.response.status}."
        )
        // Whatever response the signal carries is returned as is, after its status has been
        // logged.
        return requestHandledSignal.response
    }
}
