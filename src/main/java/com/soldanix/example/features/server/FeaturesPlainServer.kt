/*
 * Serves plain-text JAX-RS endpoints under /features/plain that turn raw query and body strings
 * into typed Maybe values and pass them on for handling. Each method first records the HTTP method
 * and path in the SLF4J MDC, then builds one Maybe per input by chaining conversions, optionally
 * ending in required(). It then switches into withContext(MDCContext()) and hands the Maybes to a
 * handler object, a process function or the inline delegate call. The MDC entries must be set
 * before MDCContext() is created, because that context captures the MDC map as it stands at that
 * moment.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.PlainEnum.Companion.asPlainEnum
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.asBigDecimal
import com.soldanix.quarkus.kotlin.openapi.asBigInteger
import com.soldanix.quarkus.kotlin.openapi.asBoolean
import com.soldanix.quarkus.kotlin.openapi.asFloat
import com.soldanix.quarkus.kotlin.openapi.asInt
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.emptyStringAsNull
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.required
import com.fasterxml.jackson.databind.ObjectMapper

import jakarta.ws.rs.Consumes
import jakarta.ws.rs.GET
import jakarta.ws.rs.POST
import jakarta.ws.rs.Path
import jakarta.ws.rs.QueryParam
import jakarta.ws.rs.core.Context
import jakarta.ws.rs.core.HttpHeaders

import kotlinx.coroutines.slf4j.MDCContext
import kotlinx.coroutines.withContext

import org.jboss.resteasy.reactive.RestResponse
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.slf4j.MDC

@Path("")
class FeaturesPlainServer(
  internal val delegate: FeaturesPlainServerDelegate,
  internal val objectMapper: ObjectMapper,
) {


  /**
   * Used for the per-request log lines in plainBigDecimalType.
   */
  internal val log: Logger =
    LoggerFactory.getLogger(FeaturesPlainServer::class.java)

  @GET
  @Path("/features/plain/plainEnumParameter")
  suspend fun plainEnumParameter(
    @QueryParam("param") param: String?,
    @Context headers: HttpHeaders
  ): RestResponse<*> {
    // MDCContext() below snapshots these entries so they stay attached to the coroutine even if it
    // resumes on another thread.
    MDC.put("request-method", "get")
    MDC.put("request-path", "/features/plain/plainEnumParameter")
    // Unlike plainEnumType, this chain has no required(), so the query parameter is optional here;
    // emptyStringAsNull runs before the enum conversion.
    val paramMaybe = Maybe.Success("request.query.param", param).emptyStringAsNull().asPlainEnum()
    return withContext(MDCContext()) {
      PlainEnumParameterHandler(this@FeaturesPlainServer).invoke(paramMaybe, headers)
    }
  }

  @POST
  @Path("/features/plain/plainEnumBody")
  @Consumes("text/plain")
  suspend fun plainEnumBody(
    body: String?,
    @Context headers: HttpHeaders
  ): RestResponse<*> {
    MDC.put("request-method", "post")
    MDC.put("request-path", "/features/plain/plainEnumBody")
    // The body is handled like the enum query parameter above, with no required() step.
    val bodyMaybe = Maybe.Success("request.body", body).emptyStringAsNull().asPlainEnum()
    return withContext(MDCContext()) {
      processPlainEnumBody(bodyMaybe, headers)
    }
  }

  @POST
  @Path("/features/plain/bigIntegerType")
  @Consumes("text/plain")
  suspend fun plainBigIntegerType(
    @QueryParam("param") param: String?,
    body: String?,
    @Context headers: HttpHeaders
  ): RestResponse<*> {
    MDC.put("request-method", "post")
    MDC.put("request-path", "/features/plain/bigIntegerType")
    // Numeric endpoints skip emptyStringAsNull and apply required() after the conversion, so the
    // order is: parse first, then check presence.
    val paramMaybe = Maybe.Success("request.query.param", param).asBigInteger()
      .required()
    val bodyMaybe = Maybe.Success("request.body", body).asBigInteger()
      .required()
    return withContext(MDCContext()) {
      processPlainBigIntegerType(paramMaybe, bodyMaybe, headers)
    }
  }

  @POST
  @Path("/features/plain/integerType")
  @Consumes("text/plain")
  suspend fun plainIntegerType(
    @QueryParam("param") param: String?,
    body: String?,
    @Context headers: HttpHeaders
  ): RestResponse<*> {
    MDC.put("request-method", "post")
    MDC.put("request-path", "/features/plain/integerType")
    val paramMaybe = Maybe.Success("request.query.param", param).asInt()
      .required()
    val bodyMaybe = Maybe.Success("request.body", body).asInt()
      .required()
    return withContext(MDCContext()) {
      // Unlike the invoke-style handlers, this handler takes all inputs in its constructor and is
      // run through handle().
      PlainIntegerTypeHandler(this@FeaturesPlainServer, paramMaybe, bodyMaybe, headers).handle()
    }
  }

  @POST
  @Path("/features/plain/bigDecimalType")
  @Consumes("text/plain")
  suspend fun plainBigDecimalType(
    @QueryParam("param") param: String?,
    body: String?,
    @Context headers: HttpHeaders
  ): RestResponse<*> {
    MDC.put("request-method", "post")
    MDC.put("request-path", "/features/plain/bigDecimalType")
    val paramMaybe = Maybe.Success("request.query.param", param).asBigDecimal()
      .required()
    val bodyMaybe = Maybe.Success("request.body", body).asBigDecimal()
      .required()
    return withContext(MDCContext()) {
      log.info("[post] /features/plain/bigDecimalType - processing request.")
      // The block casts both inputs straight to Maybe.Success, so it is written only for the case
      // where both conversions succeeded; the label "request" names the combined value.
      val request = maybeAllOf("request", paramMaybe, bodyMaybe) {
        PlainBigDecimalTypeRequest(
          (paramMaybe as Maybe.Success).value,
          (bodyMaybe as Maybe.Success).value,
        )
      }
      // The context carries the combined request Maybe together with the objectMapper and headers,
      // so the delegate can inspect failures and build responses.
      val context = PlainBigDecimalTypeContext(request, objectMapper, headers)
      try {
        // with(delegate) puts the delegate in scope as receiver, so plainBigDecimalType is called
        // as an extension on the context; its return value becomes the response on normal
        // completion.
        with(delegate) { context.plainBigDecimalType() }
      } catch (signal: RequestHandledSignal) {
        log.info("[post] /features/plain/bigDecimalType - responding with status code ${signal.response.status}.")
        signal.response
      } catch (e: Exception) {
        // Any other exception is logged and rethrown, so the framework, not this method, decides
        // what reaches the client.
        log.error("[post] /features/plain/bigDecimalType - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.")
        throw e
      }
    }
  }

  @POST
  @Path("/features/plain/floatingType")
  @Consumes("text/plain")
  suspend fun plainFloatingType(
    @QueryParam("param") param: String?,
    body: String?,
    @Context headers: HttpHeaders
  ): RestResponse<*> {
    MDC.put("request-method", "post")
    MDC.put("request-path", "/features/plain/floatingType")
    val paramMaybe = Maybe.Success("request.query.param", param).asFloat()
      .required()
    val bodyMaybe = Maybe.Success("request.body", body).asFloat()
      .required()
    return withContext(MDCContext()) {
      // This handler is built with only the server and takes the inputs through invoke, like the
      // enum parameter handler.
      PlainFloatingTypeHandler(this@FeaturesPlainServer).invoke(paramMaybe, bodyMaybe, headers)
    }
  }

  @POST
  @Path("/features/plain/booleanType")
  @Consumes("text/plain")
  suspend fun plainBooleanType(
    @QueryParam("param") param: String?,
    body: String?,
    @Context headers: HttpHeaders
  ): RestResponse<*> {
    MDC.put("request-method", "post")
    MDC.put("request-path", "/features/plain/booleanType")
    val paramMaybe = Maybe.Success("request.query.param", param).asBoolean()
      .required()
    val bodyMaybe = Maybe.Success("request.body", body).asBoolean()
      .required()
    return withContext(MDCContext()) {
      // This endpoint delegates to a process function on the server instead of a handler object.
      processPlainBooleanType(paramMaybe, bodyMaybe, headers)
    }
  }

  @POST
  @Path("/features/plain/stringType")
  @Consumes("text/plain")
  suspend fun plainStringType(
    @QueryParam("param") param: String?,
    body: String?,
    @Context headers: HttpHeaders
  ): RestResponse<*> {
    MDC.put("request-method", "post")
    MDC.put("request-path", "/features/plain/stringType")
    val paramMaybe = Maybe.Success("request.query.param", param).asString()
      .required()
    val bodyMaybe = Maybe.Success("request.body", body).asString()
      .required()
    return withContext(MDCContext()) {
      PlainStringTypeHandler(this@FeaturesPlainServer, paramMaybe, bodyMaybe, headers).handle()
    }
  }

  @POST
  @Path("/features/plain/enumType")
  @Consumes("text/plain")
  suspend fun plainEnumType(
    @QueryParam("param") param: String?,
    body: String?,
    @Context headers: HttpHeaders
  ): RestResponse<*> {
    MDC.put("request-method", "post")
    MDC.put("request-path", "/features/plain/enumType")
    // Here required() follows the enum conversion, so a missing or empty value fails, unlike
    // plainEnumParameter.
    val paramMaybe = Maybe.Success("request.query.param", param).emptyStringAsNull().asPlainEnum()
      .required()
    val bodyMaybe = Maybe.Success("request.body", body).emptyStringAsNull().asPlainEnum()
      .required()
    return withContext(MDCContext()) {
      PlainEnumTypeHandler(this@FeaturesPlainServer).invoke(paramMaybe, bodyMaybe, headers)
    }
  }
}
