/*
 * Exposes three POST endpoints, one for each of Instant, UUID and LocalDate, and each one follows
 * the same steps. It records the method and path in the MDC, then parses the headerValue query
 * parameter and the JSON body into that type. It wraps both parsed values into a request and a
 * context, then hands that context to the delegate. The delegate ends processing by throwing a
 * RequestHandledSignal, and the response it carries is what the endpoint returns. The shared
 * delegate and dependencyContainer come in through the constructor, and the object mapper for body
 * parsing is taken from the container.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.extension.asInstant
import com.soldanix.quarkus.kotlin.openapi.extension.asInstantFromJson
import com.soldanix.quarkus.kotlin.openapi.extension.asLocalDate
import com.soldanix.quarkus.kotlin.openapi.extension.asLocalDateFromJson
import com.soldanix.quarkus.kotlin.openapi.extension.asUUID
import com.soldanix.quarkus.kotlin.openapi.extension.asUuidFromJson
import com.soldanix.quarkus.kotlin.openapi.required

import jakarta.ws.rs.Consumes
import jakarta.ws.rs.POST
import jakarta.ws.rs.Path
import jakarta.ws.rs.QueryParam
import jakarta.ws.rs.core.Context
import jakarta.ws.rs.core.HttpHeaders
import jakarta.ws.rs.core.MediaType

import kotlinx.coroutines.withContext
import kotlinx.coroutines.slf4j.MDCContext

import org.jboss.resteasy.reactive.RestResponse
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.slf4j.MDC

import java.time.Instant
import java.time.LocalDate
import java.util.UUID

@Path("")
public class FeaturesExtensionServer(
    private val delegate: FeaturesExtensionServerDelegate,
    private val dependencyContainer: DependencyContainer,
) {

    private val log: Logger = LoggerFactory.getLogger(FeaturesExtensionServer::class.java)

    /**
     * The body arrives as a raw String and is parsed here, not by the framework, so parse problems
     * stay inside a Maybe instead of failing before the method runs.
     */
    @POST
    @Path("/features/extension/instant")
    @Consumes(MediaType.APPLICATION_JSON)
    public suspend fun instantExtension(
        @QueryParam("headerValue")
        headerValue: String?,
        body: String?,
        @Context
        headers: HttpHeaders,
    ): RestResponse<*> {
        // These puts must come before MDCContext() below, because MDCContext captures the MDC map
        // as it is when constructed and restores it wherever the coroutine resumes.
        MDC.put("request-method", "post")
        MDC.put("request-path", "/features/extension/instant")

        // The chain starts from Success even when the parameter is absent, so the later asInstant
        // and required steps decide how a null or malformed value is reported, under the name
        // request.query.headerValue.
        val headerValueMaybe = Maybe.Success("request.query.headerValue", headerValue)
            .asInstant()
            .required()

        // The body is first read as a JSON tree with the container's object mapper and only then
        // converted, so it is expected as a JSON value and not as bare text.
        val bodyMaybe = Maybe.Success("request.body", body)
            .asJson(dependencyContainer.objectMapper)
            .asInstantFromJson()
            .required()

        // Parsing already ran outside this block, so "processing request" is logged only after
        // both values have been examined.
        return withContext(MDCContext()) {
            log.info("[post] /features/extension/instant - processing request.")

            // The casts assume this lambda runs only when both maybes are Success, and maybeAllOf
            // is given both so it can judge that.
            val request = maybeAllOf("request", headerValueMaybe, bodyMaybe) {
                InstantExtensionRequest(
                    headerValue = (headerValueMaybe as Maybe.Success<Instant>).value,
                    body = (bodyMaybe as Maybe.Success<Instant>).value,
                )
            }

            // The request passes along unchanged as a Maybe, so checking a parse failure is left
            // to whatever handles the context.
            val context = InstantExtensionContext(request, headers, dependencyContainer)

            // The delegate is expected to finish by throwing the signal, and a normal return gives
            // the value directly instead.
            val requestHandledSignal = try {
                // Inside with, the delegate is the implicit receiver, so a handler it declares for
                // the context type can be called on context.
                with(delegate) { context.instantExtension() }
            } catch (signal: RequestHandledSignal) {
                // we use an exception instead of a return value to stop processing.
                signal
            } catch (e: Exception) {
                // The exception is logged and then rethrown, so no response is built here and the
                // framework's own error handling takes over.
                log.error("[post] /features/extension/instant - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", e)
                throw e
            }

            // The status is logged from the signal's response, for example "responding with status
            // code 400."
            log.info("[post] /features/extension/instant - responding with status code ${requestHandledSignal.response.status}.")
            requestHandledSignal.response
        }
    }

    @POST
    @Path("/features/extension/uuid")
    @Consumes(MediaType.APPLICATION_JSON)
    public suspend fun uuidExtension(
        @QueryParam("headerValue")
        headerValue: String?,
        body: String?,
        @Context
        headers: HttpHeaders,
    ): RestResponse<*> {
        // As in the Instant endpoint, these puts must come before MDCContext is created or the
        // coroutine's logs lose the path.
        MDC.put("request-method", "post")
        MDC.put("request-path", "/features/extension/uuid")

        val headerValueMaybe = Maybe.Success("request.query.headerValue", headerValue)
            .asUUID()
            .required()

        // The body is converted from the JSON tree into a UUID, so the same mapper serves all
        // three endpoints.
        val bodyMaybe = Maybe.Success("request.body", body)
            .asJson(dependencyContainer.objectMapper)
            .asUuidFromJson()
            .required()

        return withContext(MDCContext()) {
            log.info("[post] /features/extension/uuid - processing request.")

            val request = maybeAllOf("request", headerValueMaybe, bodyMaybe) {
                UuidExtensionRequest(
                    headerValue = (headerValueMaybe as Maybe.Success<UUID>).value,
                    body = (bodyMaybe as Maybe.Success<UUID>).value,
                )
            }

            val context = UuidExtensionContext(request, headers, dependencyContainer)

            // This uses the same signal-or-rethrow handling as the Instant endpoint, with only the
            // delegate call and the log path changed.
            val requestHandledSignal = try {
                with(delegate) { context.uuidExtension() }
            } catch (signal: RequestHandledSignal) {
                // we use an exception instead of a return value to stop processing.
                signal
            } catch (e: Exception) {
                log.error("[post] /features/extension/uuid - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", e)
                throw e
            }

            log.info("[post] /features/extension/uuid - responding with status code ${requestHandledSignal.response.status}.")
            requestHandledSignal.response
        }
    }

    @POST
    @Path("/features/extension/localDate")
    @Consumes(MediaType.APPLICATION_JSON)
    public suspend fun localDateExtension(
        @QueryParam("headerValue")
        headerValue: String?,
        body: String?,
        @Context
        headers: HttpHeaders,
    ): RestResponse<*> {
        MDC.put("request-method", "post")
        MDC.put("request-path", "/features/extension/localDate")

        // The same query name, request.query.headerValue, is used here, so failures read alike
        // across all three endpoints.
        val headerValueMaybe = Maybe.Success("request.query.headerValue", headerValue)
            .asLocalDate()
            .required()

        val bodyMaybe = Maybe.Success("request.body", body)
            .asJson(dependencyContainer.objectMapper)
            .asLocalDateFromJson()
            .required()

        return withContext(MDCContext()) {
            log.info("[post] /features/extension/localDate - processing request.")

            val request = maybeAllOf("request", headerValueMaybe, bodyMaybe) {
                LocalDateExtensionRequest(
                    headerValue = (headerValueMaybe as Maybe.Success<LocalDate>).value,
                    body = (bodyMaybe as Maybe.Success<LocalDate>).value,
                )
            }

            val context = LocalDateExtensionContext(request, headers, dependencyContainer)

            val requestHandledSignal = try {
                // The delegate's localDateExtension receives a LocalDateExtensionContext, so every
                // endpoint relies on its own handler in the delegate.
                with(delegate) { context.localDateExtension() }
            } catch (signal: RequestHandledSignal) {
                // we use an exception instead of a return value to stop processing.
                signal
            } catch (e: Exception) {
                log.error("[post] /features/extension/localDate - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", e)
                throw e
            }

            // The log line repeats the route literally, so changing a @Path also means changing
            // these strings and the MDC path.
            log.info("[post] /features/extension/localDate - responding with status code ${requestHandledSignal.response.status}.")
            requestHandledSignal.response
        }
    }
}
