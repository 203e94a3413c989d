/*
 * Exposes three JSON POST endpoints that receive a body in different oneOf shapes and hand it to a
 * delegate. Each handler tags the logging MDC with method and path, converts the raw body through
 * a chain of Maybe steps ending in a required check, and then switches into a coroutine context
 * that carries the MDC. There it wraps the result in a request and an operation context together
 * with the headers and the dependency container. The delegate's RequestHandledSignal, whether
 * returned or thrown, supplies the response.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.OneOfWithDiscriminator
import com.soldanix.example.features.server.model.OneOfWithDiscriminator.Companion.asOneOfWithDiscriminator
import com.soldanix.example.features.server.model.OneOfWithDiscriminatorAndMapping
import com.soldanix.example.features.server.model.OneOfWithDiscriminatorAndMapping.Companion.asOneOfWithDiscriminatorAndMapping
import com.soldanix.example.features.server.model.OneOfWithoutDiscriminator
import com.soldanix.example.features.server.model.OneOfWithoutDiscriminator.Companion.asOneOfWithoutDiscriminator
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.asObject
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.required

import jakarta.ws.rs.Consumes
import jakarta.ws.rs.POST
import jakarta.ws.rs.Path
import jakarta.ws.rs.core.Context
import jakarta.ws.rs.core.HttpHeaders

import kotlinx.coroutines.withContext
import kotlinx.coroutines.slf4j.MDCContext

import org.jboss.resteasy.reactive.RestResponse
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.slf4j.MDC

@Path("")
class FeaturesOneOfServer(
    private val delegate: FeaturesOneOfServerDelegate,
    private val dependencyContainer: DependencyContainer,
) {

    private val log: Logger = LoggerFactory.getLogger(FeaturesOneOfServer::class.java)

    @POST
    @Path("/features/oneOf/withoutDiscriminator")
    @Consumes("application/json")
    suspend fun oneOfWithoutDiscriminator(body: String?, @Context headers: HttpHeaders): RestResponse<*> {
        // These keys are set before withContext because MDCContext() copies the MDC as it is when
        // created, so they follow the coroutine onto whichever thread it resumes.
        MDC.put("request-method", "post")
        MDC.put("request-path", "/features/oneOf/withoutDiscriminator")
        // Each step works on the previous Maybe: JSON parsing with the container's object mapper,
        // an object check, conversion to the oneOf model, then the presence requirement. A null
        // body still starts as a success holding null, so it is not rejected at this point.
        val bodyMaybe = Maybe.Success("request.body", body)
            .asJson(dependencyContainer.objectMapper)
            .asObject()
            .asOneOfWithoutDiscriminator()
            .required()
        return withContext(MDCContext()) {
            log.info("[post] /features/oneOf/withoutDiscriminator - processing request.")
            // The values are combined under the name "request", and the block builds the request
            // from the parsed body's value.
            val request = maybeAllOf("request", bodyMaybe) {
                OneOfWithoutDiscriminatorRequest((bodyMaybe as Maybe.Success<OneOfWithoutDiscriminator>).value)
            }
            val context = OneOfWithoutDiscriminatorContext(request, headers, dependencyContainer)
            // with(delegate) brings the delegate's operation into scope so it can be called with
            // the context as receiver.
            val requestHandledSignal = try {
                with(delegate) { context.oneOfWithoutDiscriminator() }
            } catch (signal: RequestHandledSignal) {
                signal
            } catch (ex: Exception) {
                log.error("[post] /features/oneOf/withoutDiscriminator - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", ex)
                // Other exceptions are logged and rethrown, leaving the response to exception
                // handling outside this resource.
                throw ex
            }
            log.info("[post] /features/oneOf/withoutDiscriminator - responding with status code ${requestHandledSignal.response.status}.")
            requestHandledSignal.response
       }
    }

    /**
     * Same flow as the first endpoint, with the OneOfWithDiscriminator conversion and its own
     * request, context and delegate operation.
     */
    @POST
    @Path("/features/oneOf/withDiscriminator")
    @Consumes("application/json")
    suspend fun oneOfWithDiscriminator(body: String?, @Context headers: HttpHeaders): RestResponse<*> {
        MDC.put("request-method", "post")
        MDC.put("request-path", "/features/oneOf/withDiscriminator")
        val bodyMaybe = Maybe.Success("request.body", body)
            .asJson(dependencyContainer.objectMapper)
            .asObject()
            .asOneOfWithDiscriminator()
            .required()
        return withContext(MDCContext()) {
            log.info("[post] /features/oneOf/withDiscriminator - processing request.")
            val request = maybeAllOf("request", bodyMaybe) {
                OneOfWithDiscriminatorRequest((bodyMaybe as Maybe.Success<OneOfWithDiscriminator>).value)
            }
            val context = OneOfWithDiscriminatorContext(request, headers, dependencyContainer)
            val requestHandledSignal = try {
                with(delegate) { context.oneOfWithDiscriminator() }
            } catch (signal: RequestHandledSignal) {
                signal
            } catch (ex: Exception) {
                log.error("[post] /features/oneOf/withDiscriminator - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", ex)
                throw ex
            }
            log.info("[post] /features/oneOf/withDiscriminator - responding with status code ${requestHandledSignal.response.status}.")
            requestHandledSignal.response
       }
    }

    /**
     * Same flow again for the discriminator-with-mapping model. Only the conversion, types and
     * delegate operation differ.
     */
    @POST
    @Path("/features/oneOf/withDiscriminatorAndMapping")
    @Consumes("application/json")
    suspend fun oneOfWithDiscriminatorAndMapping(body: String?, @Context headers: HttpHeaders): RestResponse<*> {
        MDC.put("request-method", "post")
        MDC.put("request-path", "/features/oneOf/withDiscriminatorAndMapping")
        val bodyMaybe = Maybe.Success("request.body", body)
            .asJson(dependencyContainer.objectMapper)
            .asObject()
            .asOneOfWithDiscriminatorAndMapping()
            .required()
        return withContext(MDCContext()) {
            log.info("[post] /features/oneOf/withDiscriminatorAndMapping - processing request.")
            val request = maybeAllOf("request", bodyMaybe) {
                OneOfWithDiscriminatorAndMappingRequest((bodyMaybe as Maybe.Success<OneOfWithDiscriminatorAndMapping>).value)
            }
            val context = OneOfWithDiscriminatorAndMappingContext(request, headers, dependencyContainer)
            val requestHandledSignal = try {
                with(delegate) { context.oneOfWithDiscriminatorAndMapping() }
            } catch (signal: RequestHandledSignal) {
                signal
            } catch (ex: Exception) {
                log.error("[post] /features/oneOf/withDiscriminatorAndMapping - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", ex)
                throw ex
            }
            log.info("[post] /features/oneOf/withDiscriminatorAndMapping - responding with status code ${requestHandledSignal.response.status}.")
            // This response becomes the value of withContext and so the endpoint's HTTP response.
            requestHandledSignal.response
       }
    }
}
