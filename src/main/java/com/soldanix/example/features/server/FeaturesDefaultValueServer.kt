/*
 * Exposes two HTTP endpoints that turn raw request input into typed values and hand them to a
 * delegate. Each handler wraps the raw strings in Maybe values, converts them through a chain of
 * conversions, and passes them to maybeAllOf, which builds a request object. That request, the
 * request headers and the shared dependencyContainer go into a context object, and the delegate's
 * matching extension function runs on that context. The response is whatever the delegate returns,
 * or the response carried by a RequestHandledSignal it throws; any other exception is logged and
 * rethrown.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.DefaultBodyValuesBody
import com.soldanix.example.features.server.model.DefaultBodyValuesBody.Companion.asDefaultBodyValuesBody
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.asBigDecimal
import com.soldanix.quarkus.kotlin.openapi.asBigInteger
import com.soldanix.quarkus.kotlin.openapi.asBoolean
import com.soldanix.quarkus.kotlin.openapi.asDouble
import com.soldanix.quarkus.kotlin.openapi.asFloat
import com.soldanix.quarkus.kotlin.openapi.asInt
import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.asLong
import com.soldanix.quarkus.kotlin.openapi.asObject
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.asUInt
import com.soldanix.quarkus.kotlin.openapi.asULong
import com.soldanix.quarkus.kotlin.openapi.default
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.required

import jakarta.ws.rs.Consumes
import jakarta.ws.rs.GET
import jakarta.ws.rs.POST
import jakarta.ws.rs.Path
import jakarta.ws.rs.QueryParam
import jakarta.ws.rs.core.Context
import jakarta.ws.rs.core.HttpHeaders

import kotlinx.coroutines.withContext
import kotlinx.coroutines.slf4j.MDCContext

import org.jboss.resteasy.reactive.RestResponse
import org.slf4j.LoggerFactory
import org.slf4j.MDC

import java.math.BigDecimal
import java.math.BigInteger

@Path("")
class FeaturesDefaultValueServer(
    private val delegate: FeaturesDefaultValueServerDelegate,
    private val dependencyContainer: DependencyContainer
) {
    /**
     * One logger serves both handlers; every message starts with the HTTP method and route, so
     * entries from the two endpoints can be told apart.
     */
    private val log = LoggerFactory.getLogger(FeaturesDefaultValueServer::class.java)

    @GET
    @Path("/features/default/defaultParameterValues")
    suspend fun defaultParameterValues(
        @QueryParam("stringParam") stringParamRaw: String?,
        @QueryParam("booleanParam") booleanParamRaw: String?,
        @QueryParam("intParam") intParamRaw: String?,
        @QueryParam("uintParam") uintParamRaw: String?,
        @QueryParam("longParam") longParamRaw: String?,
        @QueryParam("ulongParam") ulongParamRaw: String?,
        @QueryParam("floatParam") floatParamRaw: String?,
        @QueryParam("doubleParam") doubleParamRaw: String?,
        @QueryParam("bigDecimalParam") bigDecimalParamRaw: String?,
        @QueryParam("bigIntegerParam") bigIntegerParamRaw: String?,
        @Context headers: HttpHeaders
    ): RestResponse<*> {
        // These MDC entries must be set before MDCContext() is created below, because that
        // constructor captures the MDC map at that moment. Entries added later would not carry
        // over to log lines written inside the coroutine.
        MDC.put("request-method", "get")
        MDC.put("request-path", "/features/default/defaultParameterValues")


        // Every parameter follows the same chain: label the raw string, convert it to the target
        // type, then call default with a lambda that holds that parameter's fallback. For example,
        // intParam falls back to 10 and bigDecimalParam falls back to BigDecimal("16.5").
        val stringParamMaybe = Maybe.Success("request.query.stringParam", stringParamRaw).asString().default {"foo"}
        val booleanParamMaybe = Maybe.Success("request.query.booleanParam", booleanParamRaw).asBoolean().default {true}
        val intParamMaybe = Maybe.Success("request.query.intParam", intParamRaw).asInt().default {10}
        val uintParamMaybe = Maybe.Success("request.query.uintParam", uintParamRaw).asUInt().default {11u}
        val longParamMaybe = Maybe.Success("request.query.longParam", longParamRaw).asLong().default {12L}
        val ulongParamMaybe = Maybe.Success("request.query.ulongParam", ulongParamRaw).asULong().default {13u}
        val floatParamMaybe = Maybe.Success("request.query.floatParam", floatParamRaw).asFloat().default {14.5f}
        val doubleParamMaybe = Maybe.Success("request.query.doubleParam", doubleParamRaw).asDouble().default {15.5}
        val bigDecimalParamMaybe = Maybe.Success("request.query.bigDecimalParam", bigDecimalParamRaw).asBigDecimal().default {BigDecimal("16.5")}
        val bigIntegerParamMaybe = Maybe.Success("request.query.bigIntegerParam", bigIntegerParamRaw).asBigInteger().default {BigInteger("17")}


        // The try/catch result below becomes the return value of withContext and therefore the
        // endpoint's response.
        return withContext(MDCContext()) {
            log.info("[get] /features/default/defaultParameterValues - processing request.")


            // Every Maybe that the builder lambda reads must appear in this array. The lambda
            // casts each one to Success, and that cast depends on maybeAllOf having checked it.
            val maybes = arrayOf(
                stringParamMaybe,
                booleanParamMaybe,
                intParamMaybe,
                uintParamMaybe,
                longParamMaybe,
                ulongParamMaybe,
                floatParamMaybe,
                doubleParamMaybe,
                bigDecimalParamMaybe,
                bigIntegerParamMaybe
            )

            // Inside this lambda each value is cast to Maybe.Success and unwrapped. Adding a
            // parameter means adding it to both the array and this constructor call.
            val request = maybeAllOf("request", maybes) {
                DefaultParameterValuesRequest(
                    stringParam = (stringParamMaybe as Maybe.Success<String>).value,
                    booleanParam = (booleanParamMaybe as Maybe.Success<Boolean>).value,
                    intParam = (intParamMaybe as Maybe.Success<Int>).value,
                    uintParam = (uintParamMaybe as Maybe.Success<UInt>).value,
                    longParam = (longParamMaybe as Maybe.Success<Long>).value,
                    ulongParam = (ulongParamMaybe as Maybe.Success<ULong>).value,
                    floatParam = (floatParamMaybe as Maybe.Success<Float>).value,
                    doubleParam = (doubleParamMaybe as Maybe.Success<Double>).value,
                    bigDecimalParam = (bigDecimalParamMaybe as Maybe.Success<BigDecimal>).value,
                    bigIntegerParam = (bigIntegerParamMaybe as Maybe.Success<BigInteger>).value
                )
            }

            // The delegate reads the parsed request, the headers and the dependencies only through
            // this context.
            val context = DefaultParameterValuesContext(request, headers, dependencyContainer)

            try {
                // defaultParameterValues is an extension declared inside the delegate, so it can
                // only be called within with(delegate). If it returns normally, its RestResponse
                // is the result.
                with(delegate) { context.defaultParameterValues() }
            } catch (e: RequestHandledSignal) {
                // RequestHandledSignal is the expected way for a delegate to finish with a
                // specific response; that response is returned unchanged.
                log.info("[get] /features/default/defaultParameterValues - responding with status code ${e.response.status}.")
                e.response
            } catch (e: Exception) {
                // Any other exception is logged with its stack trace and rethrown, so producing a
                // response is left to the framework.
                log.error("[get] /features/default/defaultParameterValues - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", e)
                throw e
            }
        }
    }

    /**
     * The JSON body arrives as a raw, nullable string; parsing is done by hand below rather than
     * by the framework.
     */
    @POST
    @Path("/features/default/defaultBodyValues")
    @Consumes("application/json")
    suspend fun defaultBodyValues(
        bodyRaw: String?,
        @Context headers: HttpHeaders
    ): RestResponse<*> {
        MDC.put("request-method", "post")
        MDC.put("request-path", "/features/default/defaultBodyValues")


        // The body is parsed with the container's objectMapper, checked to be an object, mapped to
        // DefaultBodyValuesBody, and then marked required, so this parameter has no fallback
        // value.
        val bodyMaybe = Maybe.Success("request.body", bodyRaw)
            .asJson(dependencyContainer.objectMapper)
            .asObject()
            .asDefaultBodyValuesBody()
            .required()

        return withContext(MDCContext()) {
            log.info("[post] /features/default/defaultBodyValues - processing request.")


            val maybes = arrayOf(
                bodyMaybe
            )

            // The cast is valid only because bodyMaybe is the single entry in maybes above.
            val request = maybeAllOf("request", maybes) {
                DefaultBodyValuesRequest(
                    body = (bodyMaybe as Maybe.Success<DefaultBodyValuesBody>).value
                )
            }

            val context = DefaultBodyValuesContext(request, headers, dependencyContainer)

            try {
                // This works the same way as the GET handler: a normal return or a
                // RequestHandledSignal supplies the response, and any other exception is logged
                // and rethrown.
                with(delegate) { context.defaultBodyValues() }
            } catch (e: RequestHandledSignal) {
                log.info("[post] /features/default/defaultBodyValues - responding with status code ${e.response.status}.")
                e.response
            } catch (e: Exception) {
                log.error("[post] /features/default/defaultBodyValues - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", e)
                throw e
            }
        }
    }

}
