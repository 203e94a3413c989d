/*
 * Exposes two POST endpoints that take raw octet-stream bodies, run each body through a Maybe
 * validation chain, and pass the result to a FeaturesOctetServerDelegate inside a per-request
 * context object. Each handler first puts the method and path into the MDC, then runs the rest
 * under MDCContext so log lines keep those values across suspension. The delegate functions return
 * Nothing, so a response only leaves them as a thrown RequestHandledSignal, which the handler
 * unwraps and returns; any other exception is logged and rethrown. The two endpoints differ only
 * in that the required one adds a minimum length of 2 bytes.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.nullAsEmptyArray
import com.soldanix.quarkus.kotlin.openapi.required
import com.soldanix.quarkus.kotlin.openapi.validateByteArray
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal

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
class FeaturesOctetServer(
    private val delegate: FeaturesOctetServerDelegate,
    private val dependencyContainer: DependencyContainer,
) {

    private val log: Logger = LoggerFactory.getLogger(FeaturesOctetServer::class.java)

    /**
     * This method can be used to test the handling of required binary parameters.
     *
     * @param body the body (required)
     */
    @POST
    @Path("/features/octet/required/fileUpload")
    @Consumes("application/octet-stream")
    suspend fun fileUploadRequired(
        body: ByteArray?,
        @Context headers: HttpHeaders,
    ): RestResponse<*> {
        MDC.put("request-method", "post")
        MDC.put("request-path", "/features/octet/required/fileUpload")
        // Starts as a Success keyed "request.body" even when body is null, and each later step
        // receives the previous Maybe; only this endpoint adds validateByteArray with minLength 2.
        val maybeBody = body
            .let { Maybe.Success("request.body", it) }
            .let { it.nullAsEmptyArray() }
            .let { it.validateByteArray { minLength(it, 2) } }
            .let { it.required() }


        // MDCContext() copies the current MDC entries into the coroutine context, so the two
        // MDC.put calls must run before it for their values to appear in the log lines inside.
        return withContext(MDCContext()) {
            log.info("[post] /features/octet/required/fileUpload - processing request.")

            // Combines the field results under the key "request"; the default lambda casts
            // maybeBody to Maybe.Success, so it presumes the body step succeeded whenever it is
            // invoked.
            val maybeRequest = maybeAllOf(
                key = "request",
                values = arrayOf(maybeBody),
                default = {
                    FileUploadRequiredRequest(
                        body = (maybeBody as Maybe.Success<ByteArray>).value,
                    )
                },
            )

            val context = FileUploadRequiredContext(maybeRequest, headers, dependencyContainer)
            try {
                // The delegate function is declared to return Nothing, so this call only ends by
                // throwing; the RequestHandledSignal branch is the normal way out, and its
                // response becomes the return value.
                with(delegate) { context.fileUploadRequired() }
            } catch (ex: RequestHandledSignal) {
                log.info("[post] /features/octet/required/fileUpload - responding with status code ${ex.response.status}.")
                ex.response
            } catch (ex: Exception) {
                // Any other exception leaves no response to send, so it is logged and rethrown.
                log.error("[post] /features/octet/required/fileUpload - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", ex)
                throw ex
            }
        }
    }

    /**
     * This method can be used to test the handling of optional binary parameters.
     *
     * @param body the body (optional) null will result in an empty array
     */
    @POST
    @Path("/features/octet/optional/fileUpload")
    @Consumes("application/octet-stream")
    suspend fun fileUploadOptional(
        body: ByteArray?,
        @Context headers: HttpHeaders,
    ): RestResponse<*> {
        MDC.put("request-method", "post")
        MDC.put("request-path", "/features/octet/optional/fileUpload")
        // Same chain as the required endpoint but without the length check, so a body shorter than
        // 2 bytes is not rejected on length here.
        val maybeBody = body
            .let { Maybe.Success("request.body", it) }
            .let { it.nullAsEmptyArray() }
            .let { it.required() }


        return withContext(MDCContext()) {
            log.info("[post] /features/octet/optional/fileUpload - processing request.")

            val maybeRequest = maybeAllOf(
                key = "request",
                values = arrayOf(maybeBody),
                default = {
                    FileUploadOptionalRequest(
                        body = (maybeBody as Maybe.Success<ByteArray>).value,
                    )
                },
            )

            val context = FileUploadOptionalContext(maybeRequest, headers, dependencyContainer)
            try {
                with(delegate) { context.fileUploadOptional() }
            } catch (ex: RequestHandledSignal) {
                log.info("[post] /features/octet/optional/fileUpload - responding with status code ${ex.response.status}.")
                ex.response
            } catch (ex: Exception) {
                log.error("[post] /features/octet/optional/fileUpload - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", ex)
                throw ex
            }
        }
    }

}
