/*
 * Serves the generic, misc, split and raw-header feature endpoints as suspending JAX-RS resources
 * that return RestResponse. Each endpoint first writes the HTTP method and path template into the
 * SLF4J MDC. Path parameters or JSON bodies are then wrapped in Maybe.Success under a dotted
 * location label and converted through a chain of Maybe extension functions. Work continues inside
 * withContext(MDCContext()), where it goes to a per-operation function, a handler class, or, for
 * echo, the delegate directly. The injected delegate and dependencyContainer are shared by every
 * endpoint, and the container's objectMapper parses every JSON body.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.EchoMessage.Companion.asEchoMessage
import com.soldanix.example.features.server.model.MixedObjectUp.Companion.asMixedObjectUp
import com.soldanix.example.features.server.model.ObjectWithReadOnlyPropertyUp.Companion.asObjectWithReadOnlyPropertyUp
import com.soldanix.example.features.server.model.ResponseCodeHint.Companion.asResponseCodeHint
import com.soldanix.example.features.server.model.WriteOnlyObject.Companion.asWriteOnlyObject
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.asObject
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.required

import jakarta.ws.rs.Consumes
import jakarta.ws.rs.GET
import jakarta.ws.rs.POST
import jakarta.ws.rs.Path
import jakarta.ws.rs.PathParam
import jakarta.ws.rs.core.Context
import jakarta.ws.rs.core.HttpHeaders

import kotlinx.coroutines.withContext
import kotlinx.coroutines.slf4j.MDCContext

import org.jboss.resteasy.reactive.RestResponse
import org.slf4j.LoggerFactory
import org.slf4j.MDC

@Suppress("UNUSED")
@Path("")
class FeaturesGenericServer(
    internal val delegate: FeaturesGenericServerDelegate,
    internal val dependencyContainer: DependencyContainer
) {
    /**
     * Internal, like the constructor properties, so handler classes that receive this server
     * instance can log through it.
     */
    internal val log = LoggerFactory.getLogger(FeaturesGenericServer::class.java)

    @GET
    @Path("/features/generic/unknownStatusCode")
    suspend fun unknownStatusCode(@Context headers: HttpHeaders): RestResponse<*> {
        MDC.put("request-method", "get")
        MDC.put("request-path", "/features/generic/unknownStatusCode")
        // MDCContext copies the thread's MDC when it is constructed, so the two MDC.put calls must
        // come before it for the values to follow the coroutine if it resumes on another thread.
        return withContext(MDCContext()) {
            unknownStatusCodeResponse(headers)
        }
    }

    @GET
    @Path("/features/generic/responseCode/{responseCodeHint}")
    suspend fun responseCode(
        @PathParam("responseCodeHint") responseCodeHint: String?,
        @Context headers: HttpHeaders
    ): RestResponse<*> {
        MDC.put("request-method", "get")
        MDC.put("request-path", "/features/generic/responseCode/{responseCodeHint}")
        // The label names where a value came from; here it is the responseCodeHint path segment.
        // It is converted before the coroutine context switch, so only the already-built Maybe is
        // handed on.
        val responseCodeHintMaybe = Maybe.Success("request.path.responseCodeHint", responseCodeHint).asResponseCodeHint().required()
        return withContext(MDCContext()) {
            responseCodeRequest(responseCodeHintMaybe, headers)
        }
    }

    @GET
    @Path("/features/generic/responseCodeWithDefault/{responseCodeHint}")
    suspend fun responseCodeWithDefault(
        @PathParam("responseCodeHint") responseCodeHint: String?,
        @Context headers: HttpHeaders
    ): RestResponse<*> {
        MDC.put("request-method", "get")
        MDC.put("request-path", "/features/generic/responseCodeWithDefault/{responseCodeHint}")
        // This conversion chain is the same as the one in responseCode; only the function that
        // receives the result differs.
        val responseCodeHintMaybe = Maybe.Success("request.path.responseCodeHint", responseCodeHint).asResponseCodeHint().required()
        return withContext(MDCContext()) {
            responseCodeWithDefaultRequest(responseCodeHintMaybe, headers)
        }
    }

    @GET
    @Path("/features/generic/responseWithInterface")
    suspend fun responseWithInterface(@Context headers: HttpHeaders): RestResponse<*> {
        MDC.put("request-method", "get")
        MDC.put("request-path", "/features/generic/responseWithInterface")
        return withContext(MDCContext()) {
            // The handler gets the server instance itself, so it can reach the internal delegate,
            // dependencyContainer and log.
            ResponseWithInterfaceHandler(this@FeaturesGenericServer, headers).handle()
        }
    }

    @POST
    @Path("/features/generic/echo")
    @Consumes("application/json")
    suspend fun echo(body: String?, @Context headers: HttpHeaders): RestResponse<*> {
        MDC.put("request-method", "post")
        MDC.put("request-path", "/features/generic/echo")
        // The raw body string is read as JSON with the container's objectMapper, then taken as an
        // object and converted to an EchoMessage. Because the chain ends in required(), this
        // endpoint differs from splitTest1.
        val bodyMaybe = Maybe.Success("request.body", body).asJson(dependencyContainer.objectMapper).asObject().asEchoMessage().required()
        return withContext(MDCContext()) {
            log.info("[post] /features/generic/echo - processing request.")
            val request = maybeAllOf("request", bodyMaybe) {
                // The cast assumes this block runs only when bodyMaybe is a Maybe.Success; the
                // block is the only place the value is unwrapped.
                EchoRequest(body = (bodyMaybe as Maybe.Success).value)
            }
            // The context bundles the built request, the headers and the container so that the
            // delegate's echo extension can reach all three through its receiver.
            val context = EchoContext(request, headers, dependencyContainer)
            try {
                // If echo returns normally, its value becomes the response of this endpoint.
                with(delegate) { context.echo() }
            } catch (e: RequestHandledSignal) {
                // the delegate hands over its response by throwing this signal
                log.info("[post] /features/generic/echo - responding with status code ${e.response.status}.")
                // This catch comes before the general Exception branch, so a signal is returned as
                // the response instead of being logged as an error and rethrown.
                e.response
            } catch (e: Exception) {
                log.error("[post] /features/generic/echo - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", e)
                // The exception is rethrown after logging, so no response is built here.
                throw e
            }
        }
    }

    @GET
    @Path("/features/misc/objectExtensionTest")
    suspend fun objectExtensionTest(@Context headers: HttpHeaders): RestResponse<*> {
        MDC.put("request-method", "get")
        MDC.put("request-path", "/features/misc/objectExtensionTest")
        return withContext(MDCContext()) {
            objectExtensionTestRequest(headers)
        }
    }

    @POST
    @Path("/features/split/test1")
    @Consumes("application/json")
    suspend fun splitTest1(body: String?, @Context headers: HttpHeaders): RestResponse<*> {
        MDC.put("request-method", "post")
        MDC.put("request-path", "/features/split/test1")
        // the body of this operation is optional
        val bodyMaybe = Maybe.Success("request.body", body).asJson(dependencyContainer.objectMapper).asObject().asObjectWithReadOnlyPropertyUp()
        return withContext(MDCContext()) {
            SplitTest1Handler(this@FeaturesGenericServer, bodyMaybe, headers).handle()
        }
    }

    @POST
    @Path("/features/split/test2")
    @Consumes("application/json")
    suspend fun splitTest2(body: String?, @Context headers: HttpHeaders): RestResponse<*> {
        MDC.put("request-method", "post")
        MDC.put("request-path", "/features/split/test2")
        // The body is converted to WriteOnlyObject and passed to SplitTest2Handler together with
        // the server instance.
        val bodyMaybe = Maybe.Success("request.body", body).asJson(dependencyContainer.objectMapper).asObject().asWriteOnlyObject().required()
        return withContext(MDCContext()) {
            SplitTest2Handler(this@FeaturesGenericServer, bodyMaybe, headers).handle()
        }
    }

    @POST
    @Path("/features/split/test3")
    @Consumes("application/json")
    suspend fun splitTest3(body: String?, @Context headers: HttpHeaders): RestResponse<*> {
        MDC.put("request-method", "post")
        MDC.put("request-path", "/features/split/test3")
        // Unlike the two split endpoints before it, this one goes to a function rather than a
        // handler class, with the converted MixedObjectUp body.
        val bodyMaybe = Maybe.Success("request.body", body).asJson(dependencyContainer.objectMapper).asObject().asMixedObjectUp().required()
        return withContext(MDCContext()) {
            splitTest3Response(bodyMaybe, headers)
        }
    }

    @GET
    @Path("/features/rawHeaders")
    suspend fun rawHeaders(@Context headers: HttpHeaders): RestResponse<*> {
        MDC.put("request-method", "get")
        MDC.put("request-path", "/features/rawHeaders")
        return withContext(MDCContext()) {
            // Only the injected headers are passed on; this endpoint converts nothing before
            // switching context.
            rawHeadersRequest(headers)
        }
    }

}
