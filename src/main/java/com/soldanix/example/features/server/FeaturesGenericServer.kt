package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.EchoMessage
import com.soldanix.example.features.server.model.MixedObjectUp
import com.soldanix.example.features.server.model.ObjectWithReadOnlyPropertyUp
import com.soldanix.example.features.server.model.ResponseCodeHint
import com.soldanix.example.features.server.model.WriteOnlyObject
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

/**
 * Every method is reached only by the JAX-RS runtime through its annotations, hence the unused
 * suppression; the empty class path means each method carries its full route.
 */
@Suppress("UNUSED")
@Path("")
class FeaturesGenericServer(
    private val delegate: FeaturesGenericServerDelegate,
    private val dependencyContainer: DependencyContainer
) {
    /**
     * One logger serves all endpoints. Each message is prefixed with the method and path template
     * so entries can be told apart.
     */
    private val log = LoggerFactory.getLogger(FeaturesGenericServer::class.java)

    @GET
    @Path("/features/generic/unknownStatusCode")
    suspend fun unknownStatusCode(@Context headers: HttpHeaders): RestResponse<*> {
        MDC.put("request-method", "get")
        MDC.put("request-path", "/features/generic/unknownStatusCode")
        // MDCContext copies the MDC map as it stands when it is constructed, so the two keys above
        // must be put before this call. The coroutine then restores them on whichever thread it
        // resumes on, and every log line below keeps them.
        return withContext(MDCContext()) {
            log.info("[get] /features/generic/unknownStatusCode - processing request.")
            // Operations without parameters build their context from the headers and the container
            // alone, with no request parsing step.
            val context = UnknownStatusCodeContext(headers, dependencyContainer)
            // The delegate reports its response by throwing RequestHandledSignal, which is caught
            // first. Catch clauses are tried in order, so keeping it ahead of the Exception
            // handler stops the signal from being logged as an error.
            try {
                delegate.unknownStatusCode(context)
            } catch (e: RequestHandledSignal) {
                log.info("[get] /features/generic/unknownStatusCode - responding with status code ${e.response.status}.")
                e.response
            } catch (e: Exception) {
                // Any other exception is logged and rethrown, leaving the reply to the framework's
                // own error handling.
                log.error("[get] /features/generic/unknownStatusCode - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", e)
                throw e
            }
        }
    }

    @GET
    @Path("/features/generic/responseCode/{responseCodeHint}")
    suspend fun responseCode(
        @PathParam("responseCodeHint") responseCodeHint: String?,
        @Context headers: HttpHeaders
    ): RestResponse<*> {
        MDC.put("request-method", "get")
        // The logged path is the template, not the concrete URI, so all hint values share one
        // request-path entry.
        MDC.put("request-path", "/features/generic/responseCode/{responseCodeHint}")
        // Parsing runs before the coroutine context switch and before the "processing request"
        // line is logged. required() turns a null path value into a failure instead of passing
        // null on.
        val responseCodeHintMaybe = ResponseCodeHint.asResponseCodeHint(Maybe.Success("request.path.responseCodeHint", responseCodeHint)).required()
        return withContext(MDCContext()) {
            log.info("[get] /features/generic/responseCode/{responseCodeHint} - processing request.")
            val request = maybeAllOf("request", responseCodeHintMaybe) {
                // The cast relies on maybeAllOf running this block only when every listed Maybe is
                // a Success. A hint that fails to parse therefore never reaches the constructor.
                ResponseCodeRequest((responseCodeHintMaybe as Maybe.Success).value)
            }
            val context = ResponseCodeContext(request, headers, dependencyContainer)
            try {
                delegate.responseCode(context)
            } catch (e: RequestHandledSignal) {
                log.info("[get] /features/generic/responseCode/{responseCodeHint} - responding with status code ${e.response.status}.")
                e.response
            } catch (e: Exception) {
                log.error("[get] /features/generic/responseCode/{responseCodeHint} - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", e)
                throw e
            }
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
        val responseCodeHintMaybe = ResponseCodeHint.asResponseCodeHint(Maybe.Success("request.path.responseCodeHint", responseCodeHint)).required()
        return withContext(MDCContext()) {
            log.info("[get] /features/generic/responseCodeWithDefault/{responseCodeHint} - processing request.")
            val request = maybeAllOf("request", responseCodeHintMaybe) {
                ResponseCodeWithDefaultRequest((responseCodeHintMaybe as Maybe.Success).value)
            }
            val context = ResponseCodeWithDefaultContext(request, headers, dependencyContainer)
            try {
                delegate.responseCodeWithDefault(context)
            } catch (e: RequestHandledSignal) {
                log.info("[get] /features/generic/responseCodeWithDefault/{responseCodeHint} - responding with status code ${e.response.status}.")
                e.response
            } catch (e: Exception) {
                log.error("[get] /features/generic/responseCodeWithDefault/{responseCodeHint} - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", e)
                throw e
            }
        }
    }

    @GET
    @Path("/features/generic/responseWithInterface")
    suspend fun responseWithInterface(@Context headers: HttpHeaders): RestResponse<*> {
        MDC.put("request-method", "get")
        MDC.put("request-path", "/features/generic/responseWithInterface")
        return withContext(MDCContext()) {
            log.info("[get] /features/generic/responseWithInterface - processing request.")
            val context = ResponseWithInterfaceContext(headers, dependencyContainer)
            try {
                delegate.responseWithInterface(context)
            } catch (e: RequestHandledSignal) {
                log.info("[get] /features/generic/responseWithInterface - responding with status code ${e.response.status}.")
                e.response
            } catch (e: Exception) {
                log.error("[get] /features/generic/responseWithInterface - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", e)
                throw e
            }
        }
    }

    @POST
    @Path("/features/generic/echo")
    @Consumes("application/json")
    suspend fun echo(body: String?, @Context headers: HttpHeaders): RestResponse<*> {
        MDC.put("request-method", "post")
        MDC.put("request-path", "/features/generic/echo")
        // The raw body arrives as a string and is parsed with the container's object mapper.
        // required() makes a missing or null body a failure, unlike splitTest1.
        val bodyMaybe = EchoMessage.asEchoMessage(Maybe.Success("request.body", body).asJson(dependencyContainer.objectMapper).asObject()).required()
        return withContext(MDCContext()) {
            log.info("[post] /features/generic/echo - processing request.")
            val request = maybeAllOf("request", bodyMaybe) {
                EchoRequest(body = (bodyMaybe as Maybe.Success).value)
            }
            val context = EchoContext(request, headers, dependencyContainer)
            try {
                delegate.echo(context)
            } catch (e: RequestHandledSignal) {
                // the delegate hands over its response by throwing this signal
                log.info("[post] /features/generic/echo - responding with status code ${e.response.status}.")
                e.response
            } catch (e: Exception) {
                log.error("[post] /features/generic/echo - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", e)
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
            log.info("[get] /features/misc/objectExtensionTest - processing request.")
            val context = ObjectExtensionTestContext(headers, dependencyContainer)
            try {
                delegate.objectExtensionTest(context)
            } catch (e: RequestHandledSignal) {
                log.info("[get] /features/misc/objectExtensionTest - responding with status code ${e.response.status}.")
                e.response
            } catch (e: Exception) {
                log.error("[get] /features/misc/objectExtensionTest - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", e)
                throw e
            }
        }
    }

    @POST
    @Path("/features/split/test1")
    @Consumes("application/json")
    suspend fun splitTest1(body: String?, @Context headers: HttpHeaders): RestResponse<*> {
        MDC.put("request-method", "post")
        MDC.put("request-path", "/features/split/test1")
        // the body of this operation is optional
        val bodyMaybe = ObjectWithReadOnlyPropertyUp.asObjectWithReadOnlyPropertyUp(Maybe.Success("request.body", body).asJson(dependencyContainer.objectMapper).asObject())
        // There is no required() above, so an absent body is not turned into a failure at this
        // step.
        return withContext(MDCContext()) {
            log.info("[post] /features/split/test1 - processing request.")
            val request = maybeAllOf("request", bodyMaybe) {
                SplitTest1Request((bodyMaybe as Maybe.Success).value)
            }
            val context = SplitTest1Context(request, headers, dependencyContainer)
            try {
                delegate.splitTest1(context)
            } catch (e: RequestHandledSignal) {
                log.info("[post] /features/split/test1 - responding with status code ${e.response.status}.")
                e.response
            } catch (e: Exception) {
                log.error("[post] /features/split/test1 - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", e)
                throw e
            }
        }
    }

    @POST
    @Path("/features/split/test2")
    @Consumes("application/json")
    suspend fun splitTest2(body: String?, @Context headers: HttpHeaders): RestResponse<*> {
        MDC.put("request-method", "post")
        MDC.put("request-path", "/features/split/test2")
        val bodyMaybe = WriteOnlyObject.asWriteOnlyObject(Maybe.Success("request.body", body).asJson(dependencyContainer.objectMapper).asObject()).required()
        return withContext(MDCContext()) {
            log.info("[post] /features/split/test2 - processing request.")
            val request = maybeAllOf("request", bodyMaybe) {
                SplitTest2Request((bodyMaybe as Maybe.Success).value)
            }
            val context = SplitTest2Context(request, headers, dependencyContainer)
            try {
                delegate.splitTest2(context)
            } catch (e: RequestHandledSignal) {
                log.info("[post] /features/split/test2 - responding with status code ${e.response.status}.")
                e.response
            } catch (e: Exception) {
                log.error("[post] /features/split/test2 - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", e)
                throw e
            }
        }
    }

    @POST
    @Path("/features/split/test3")
    @Consumes("application/json")
    suspend fun splitTest3(body: String?, @Context headers: HttpHeaders): RestResponse<*> {
        MDC.put("request-method", "post")
        MDC.put("request-path", "/features/split/test3")
        val bodyMaybe = MixedObjectUp.asMixedObjectUp(Maybe.Success("request.body", body).asJson(dependencyContainer.objectMapper).asObject()).required()
        return withContext(MDCContext()) {
            log.info("[post] /features/split/test3 - processing request.")
            val request = maybeAllOf("request", bodyMaybe) {
                SplitTest3Request((bodyMaybe as Maybe.Success).value)
            }
            val context = SplitTest3Context(request, headers, dependencyContainer)
            try {
                delegate.splitTest3(context)
            } catch (e: RequestHandledSignal) {
                log.info("[post] /features/split/test3 - responding with status code ${e.response.status}.")
                e.response
            } catch (e: Exception) {
                log.error("[post] /features/split/test3 - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", e)
                throw e
            }
        }
    }

    @GET
    @Path("/features/rawHeaders")
    suspend fun rawHeaders(@Context headers: HttpHeaders): RestResponse<*> {
        MDC.put("request-method", "get")
        MDC.put("request-path", "/features/rawHeaders")
        return withContext(MDCContext()) {
            log.info("[get] /features/rawHeaders - processing request.")
            val context = RawHeadersContext(headers, dependencyContainer)
            try {
                delegate.rawHeaders(context)
            } catch (e: RequestHandledSignal) {
                log.info("[get] /features/rawHeaders - responding with status code ${e.response.status}.")
                e.response
            } catch (e: Exception) {
                log.error("[get] /features/rawHeaders - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", e)
                throw e
            }
        }
    }

}
