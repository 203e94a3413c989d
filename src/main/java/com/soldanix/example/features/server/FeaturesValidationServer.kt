/*
 * Serves the validation feature endpoints under /features/validation as JAX-RS routes. Each route
 * first records the HTTP method and path in the SLF4J MDC, then turns the raw query parameter or
 * JSON body into a Maybe chain. The chain starts as Maybe.Success labelled with a dotted name such
 * as "request.query.param", converts the value, validates it and usually ends with required(). The
 * route then switches into withContext(MDCContext()), so the MDC entries go with the coroutine.
 * There the Maybe and the headers go either to a response function or, in two routes, straight to
 * the delegate. Those two build a request with maybeAllOf, wrap it in a context and catch
 * RequestHandledSignal to return its response.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.PropertiesOnNestedMapValidationBody.Companion.asPropertiesOnNestedMapValidationBody
import com.soldanix.example.features.server.model.PropertiesOnObjectValidationBody.Companion.asPropertiesOnObjectValidationBody
import com.soldanix.example.features.server.model.PropertiesOnObjectWithDefaultValidationBody.Companion.asPropertiesOnObjectWithDefaultValidationBody
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.asBigDecimal
import com.soldanix.quarkus.kotlin.openapi.asBigInteger
import com.soldanix.quarkus.kotlin.openapi.asInt
import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.asObject
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.mapItems
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.propertiesAsMap
import com.soldanix.quarkus.kotlin.openapi.required
import com.soldanix.quarkus.kotlin.openapi.validate
import com.soldanix.quarkus.kotlin.openapi.validateList
import com.soldanix.quarkus.kotlin.openapi.validateNumber
import com.soldanix.quarkus.kotlin.openapi.validateObjectWithPropertiesContainer
import com.soldanix.quarkus.kotlin.openapi.validateProperties
import com.soldanix.quarkus.kotlin.openapi.validateString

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
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.slf4j.MDC

@Path("")
class FeaturesValidationServer(
    internal val delegate: FeaturesValidationServerDelegate,
    internal val dependencyContainer: DependencyContainer,
) {

    /**
     * Used only to log the status code carried by a caught RequestHandledSignal.
     */
    internal val log: Logger = LoggerFactory.getLogger(FeaturesValidationServer::class.java)

    @GET
    @Path("/features/validation/optional")
    suspend fun optionalValue(
        @QueryParam("param") param: String?,
        @Context headers: HttpHeaders,
    ): RestResponse<*> {
        // Both MDC entries must be set before withContext(MDCContext()) runs, because MDCContext
        // copies the thread's current MDC map at construction; anything put later would not reach
        // the coroutine.
        MDC.put("request-method", "get")
        MDC.put("request-path", "/features/validation/optional")
        
        // Unlike most routes here, this chain has no required(), so a missing query parameter is
        // not made a failure at this step.
        val paramMaybe = Maybe.Success("request.query.param", param).asString().validateString(OptionalValueParamPatternValidator)
            
        // MDCContext carries the two request entries above into the coroutine, so log lines
        // written after a thread switch still show method and path.
        return withContext(MDCContext()) {
            optionalValueResponse(paramMaybe, headers)
        }
    }

    @GET
    @Path("/features/validation/nullable")
    suspend fun nullableValue(
        @QueryParam("param") param: String?,
        @Context headers: HttpHeaders,
    ): RestResponse<*> {
        MDC.put("request-method", "get")
        MDC.put("request-path", "/features/validation/nullable")
        
        // As with the optional route, required() is left off, so an absent parameter passes this
        // chain.
        val paramMaybe = Maybe.Success("request.query.param", param).asString().validateString(NullableValueParamMaybeValidation)
            
        return withContext(MDCContext()) {
            nullableValueResponse(paramMaybe, headers)
        }
    }

    @GET
    @Path("/features/validation/bigDecimal")
    suspend fun bigDecimalValidation(
        @QueryParam("inclusive") inclusive: String?,
        @QueryParam("exclusive") exclusive: String?,
        @Context headers: HttpHeaders,
    ): RestResponse<*> {
        MDC.put("request-method", "get")
        MDC.put("request-path", "/features/validation/bigDecimal")
        
        // validateNumber gets an empty block, so this chain adds no numeric rule of its own. It
        // can fail only on BigDecimal conversion or on required() when the value is absent.
        val inclusiveMaybe = Maybe.Success("request.query.inclusive", inclusive).asBigDecimal().validateNumber { }.required()
        val exclusiveMaybe = Maybe.Success("request.query.exclusive", exclusive).asBigDecimal().validateNumber { }.required()
            
        return withContext(MDCContext()) {
            // The casts assume maybeAllOf runs the block only when both Maybes are Success; any
            // other case would throw ClassCastException. Arguments reach the constructor in the
            // same order, inclusive then exclusive.
            val request = maybeAllOf("request", inclusiveMaybe, exclusiveMaybe) {
                BigDecimalValidationRequest((inclusiveMaybe as Maybe.Success).value, (exclusiveMaybe as Maybe.Success).value)
            }
            // The context receives request just as maybeAllOf returned it, so the delegate is
            // handed the combined result, whether it succeeded or not.
            val context = BigDecimalValidationContext(request, headers, dependencyContainer)
            try {
                // with(delegate) puts the delegate in scope as receiver, which lets
                // bigDecimalValidation, an extension on the context, be called.
                with(delegate) { context.bigDecimalValidation() }
            } catch (signal: RequestHandledSignal) {
                // Only RequestHandledSignal is caught; its response becomes the route's result
                // after the status is logged, and every other exception propagates.
                log.info("[get] /features/validation/bigDecimal - responding with status code ${signal.response.status}.")
                signal.response
            }
        }
    }

    @GET
    @Path("/features/validation/bigInteger")
    suspend fun bigIntegerValidation(
        @QueryParam("inclusive") inclusive: String?,
        @QueryParam("exclusive") exclusive: String?,
        @Context headers: HttpHeaders,
    ): RestResponse<*> {
        MDC.put("request-method", "get")
        MDC.put("request-path", "/features/validation/bigInteger")
        
        // Inclusive and exclusive bounds use separate validators, so each parameter is checked
        // against its own rule after BigInteger conversion.
        val inclusiveMaybe = Maybe.Success("request.query.inclusive", inclusive).asBigInteger().validateNumber(InclusiveBigIntegerValidator).required()
        val exclusiveMaybe = Maybe.Success("request.query.exclusive", exclusive).asBigInteger().validateNumber(ExclusiveBigIntegerValidator).required()
            
        return withContext(MDCContext()) {
            handleBigIntegerValidation(inclusiveMaybe, exclusiveMaybe, headers)
        }
    }

    @GET
    @Path("/features/validation/numbers")
    suspend fun numberValidation(
        @QueryParam("inclusive") inclusive: String?,
        @QueryParam("exclusive") exclusive: String?,
        @Context headers: HttpHeaders,
    ): RestResponse<*> {
        MDC.put("request-method", "get")
        MDC.put("request-path", "/features/validation/numbers")
        
        // asInt comes first, so a value that does not parse as an Int fails before either number
        // validator or required() is reached.
        val inclusiveMaybe = Maybe.Success("request.query.inclusive", inclusive).asInt().validateNumber(NumberValidationInclusiveMaybeValidation).required()
        val exclusiveMaybe = Maybe.Success("request.query.exclusive", exclusive).asInt().validateNumber(NumberValidationExclusiveMaybeValidation).required()
            
        return withContext(MDCContext()) {
            numberValidationResponse(inclusiveMaybe, exclusiveMaybe, headers)
        }
    }

    @GET
    @Path("/features/validation/stringLength")
    suspend fun stringLengthValidation(
        @QueryParam("value") value: String?,
        @Context headers: HttpHeaders,
    ): RestResponse<*> {
        MDC.put("request-method", "get")
        MDC.put("request-path", "/features/validation/stringLength")
        
        // required() comes after validation, so the length validator runs on the converted value
        // first and absence is then reported as a failure.
        val valueMaybe = Maybe.Success("request.query.value", value).asString().validateString(stringLengthValueMaybeValidator).required()
            
        return withContext(MDCContext()) {
            stringLengthValidationResponse(valueMaybe, headers)
        }
    }

    @GET
    @Path("/features/validation/stringPattern")
    suspend fun stringPatternValidation(
        @QueryParam("value") value: String?,
        @Context headers: HttpHeaders,
    ): RestResponse<*> {
        MDC.put("request-method", "get")
        MDC.put("request-path", "/features/validation/stringPattern")
        
        // The pattern validator runs on the string before required() rejects a missing value.
        val valueMaybe = Maybe.Success("request.query.value", value).asString().validateString(stringPatternValueMaybeValidator).required()
            
        return withContext(MDCContext()) {
            stringPatternValidationResponse(valueMaybe, headers)
        }
    }

    @GET
    @Path("/features/validation/array")
    suspend fun arrayValidation(
        @QueryParam("items") items: List<String>?,
        @Context headers: HttpHeaders,
    ): RestResponse<*> {
        MDC.put("request-method", "get")
        MDC.put("request-path", "/features/validation/array")
        
        // Each list element is converted to a string on its own by mapItems. validateList then
        // checks the list as a whole, and required() rejects an absent list, which Quarkus hands on
        // as an empty one.
        val itemsMaybe = Maybe.Success("request.query.items", items?.ifEmpty { null }).mapItems(
                { it.asString() },
            )
            .validateList { }.required()
            
        return withContext(MDCContext()) {
            // maybeAllOf gets a single Maybe here; the cast inside the block again assumes the
            // block runs only when itemsMaybe is Success.
            val request = maybeAllOf("request", itemsMaybe) { ArrayValidationRequest((itemsMaybe as Maybe.Success).value) }
            val context = ArrayValidationContext(request, headers, dependencyContainer)
            // Same delegate call as the BigDecimal route: a normal return is the response, and a
            // RequestHandledSignal is logged and unwrapped below.
            try {
                with(delegate) { context.arrayValidation() }
            } catch (signal: RequestHandledSignal) {
                log.info("[get] /features/validation/array - responding with status code ${signal.response.status}.")
                signal.response
            }
        }
    }

    @POST
    @Path("/features/validation/propertiesOnPureMap")
    @Consumes("application/json")
    suspend fun propertiesOnPureMapValidation(
        body: String?,
        @Context headers: HttpHeaders,
    ): RestResponse<*> {
        MDC.put("request-method", "post")
        MDC.put("request-path", "/features/validation/propertiesOnPureMap")
        
        // The body is parsed with the container's objectMapper, then asObject() and the reader
        // turn the object's properties into a map, which the validator then checks. Failure at any
        // step stays inside the Maybe instead of being thrown.
        val bodyMaybe = Maybe.Success("request.body", body).asJson(dependencyContainer.objectMapper).asObject().propertiesAsMap(block = PropertiesOnPureMapValidationBodyReader).validateProperties(PropertiesOnPureMapValidationBodyValidator).required()
            
        return withContext(MDCContext()) {
            // The server itself is passed, so the handler can use its internal delegate,
            // dependencyContainer and log.
            handlePropertiesOnPureMapValidation(this@FeaturesValidationServer, bodyMaybe, headers)
        }
    }

    @POST
    @Path("/features/validation/propertiesOnNestedMap")
    @Consumes("application/json")
    suspend fun propertiesOnNestedMapValidation(
        body: String?,
        @Context headers: HttpHeaders,
    ): RestResponse<*> {
        MDC.put("request-method", "post")
        MDC.put("request-path", "/features/validation/propertiesOnNestedMap")
        
        // Unlike the pure-map route, the object is converted into a typed body through its
        // companion extension and checked with validateObjectWithPropertiesContainer.
        val bodyMaybe = Maybe.Success("request.body", body).asJson(dependencyContainer.objectMapper).asObject().asPropertiesOnNestedMapValidationBody().validateObjectWithPropertiesContainer(PropertiesOnNestedMapValidationBodyValidator).required()
            
        return withContext(MDCContext()) {
            // A new invocation object is built for each request and holds the server, body and
            // headers, and handle() produces the response.
            PropertiesOnNestedMapValidationInvocation(this@FeaturesValidationServer, bodyMaybe, headers).handle()
        }
    }

    @POST
    @Path("/features/validation/propertiesOnObject")
    @Consumes("application/json")
    suspend fun propertiesOnObjectValidation(
        body: String?,
        @Context headers: HttpHeaders,
    ): RestResponse<*> {
        MDC.put("request-method", "post")
        MDC.put("request-path", "/features/validation/propertiesOnObject")
        
        val bodyMaybe = Maybe.Success("request.body", body).asJson(dependencyContainer.objectMapper).asObject().asPropertiesOnObjectValidationBody().validateObjectWithPropertiesContainer(PropertiesOnObjectValidationBodyValidator).required()
            
        return withContext(MDCContext()) {
            PropertiesOnObjectValidationInvocation(this@FeaturesValidationServer, bodyMaybe, headers).handle()
        }
    }

    @POST
    @Path("/features/validation/propertiesOnObjectWithDefault")
    @Consumes("application/json")
    suspend fun propertiesOnObjectWithDefaultValidation(
        body: String?,
        @Context headers: HttpHeaders,
    ): RestResponse<*> {
        MDC.put("request-method", "post")
        MDC.put("request-path", "/features/validation/propertiesOnObjectWithDefault")
        
        // Same chain as the propertiesOnObject route, using the conversion and validator for the
        // with-default body.
        val bodyMaybe = Maybe.Success("request.body", body).asJson(dependencyContainer.objectMapper).asObject().asPropertiesOnObjectWithDefaultValidationBody().validateObjectWithPropertiesContainer(PropertiesOnObjectWithDefaultValidationBodyValidator).required()
            
        return withContext(MDCContext()) {
            handlePropertiesOnObjectWithDefaultValidation(this@FeaturesValidationServer, bodyMaybe, headers)
        }
    }

    @GET
    @Path("/features/validation/constraints")
    suspend fun constraintsValidation(
        @QueryParam("value") value: String?,
        @Context headers: HttpHeaders,
    ): RestResponse<*> {
        MDC.put("request-method", "get")
        MDC.put("request-path", "/features/validation/constraints")
        
        // The checks run in this order: minimum length through validateString, then the two custom
        // validate steps, then required() as the final step.
        val valueMaybe = Maybe.Success("request.query.value", value)
            .asString()
            .validateString(ValueMinLengthValidator)
            .validate(AllLowerValidator)
            .validate(WithOValidator)
            .required()
            
        return withContext(MDCContext()) {
            handleConstraintsValidation(valueMaybe, headers)
        }
    }

    @GET
    @Path("/features/validation/response")
    suspend fun responseValidation(
        @QueryParam("response") response: String?,
        @Context headers: HttpHeaders,
    ): RestResponse<*> {
        MDC.put("request-method", "get")
        MDC.put("request-path", "/features/validation/response")
        
        // Only string conversion and required() apply here, so any present value reaches the
        // handler.
        val responseMaybe = Maybe.Success("request.query.response", response).asString().required()
            
        return withContext(MDCContext()) {
            // The server instance goes along, so the handler can reach the delegate and other
            // internal members when building the response.
            handleResponseValidation(this@FeaturesValidationServer, responseMaybe, headers)
        }
    }

}
