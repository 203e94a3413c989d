/*
 * Receives JSON bodies on seven POST routes under /features/json, converts each one and passes it
 * to a delegate. Every handler follows the same path. It puts the method and path into the slf4j
 * MDC, then runs the raw body string through a chain of Maybe conversions: JSON parsing with the
 * container's ObjectMapper, then shaping into an object, list, map or container, with or without
 * required(). It wraps the result in a request via maybeAllOf, builds a per-route context, and
 * calls the matching delegate extension on that context. The handler returns the response of
 * whichever RequestHandledSignal comes back; any other exception is logged and rethrown.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.Container.Companion.asContainer
import com.soldanix.example.features.server.model.SimpleObject.Companion.asSimpleObject
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.asList
import com.soldanix.quarkus.kotlin.openapi.asObject
import com.soldanix.quarkus.kotlin.openapi.mapItems
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.propertiesAsMap
import com.soldanix.quarkus.kotlin.openapi.required
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal

import jakarta.ws.rs.Consumes
import jakarta.ws.rs.POST
import jakarta.ws.rs.Path
import jakarta.ws.rs.core.Context
import jakarta.ws.rs.core.HttpHeaders
import jakarta.ws.rs.core.MediaType.APPLICATION_JSON

import kotlinx.coroutines.withContext
import kotlinx.coroutines.slf4j.MDCContext

import org.jboss.resteasy.reactive.RestResponse
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import org.slf4j.MDC

@Path("")
class FeaturesJsonServer(
  private val delegate: FeaturesJsonServerDelegate,
  private val dependencyContainer: DependencyContainer
) {

  /**
   * Lines logged here carry the request-method and request-path MDC keys that each handler sets
   * before logging.
   */
  private val log: Logger = LoggerFactory.getLogger(FeaturesJsonServer::class.java)

  /**
   * The body arrives as a nullable raw String. Parsing and checking happen in the Maybe chain
   * below, which starts with a Success labelled "request.body".
   */
  @POST
  @Path("/features/json/optional/object")
  @Consumes(APPLICATION_JSON)
  suspend fun jsonOptionalObject(
    @Suppress("RestParamType") body: String?,
    @Context headers: HttpHeaders
  ): RestResponse<*> {
    // These keys must be put before MDCContext() is built, because MDCContext takes a snapshot of
    // the current MDC map and restores it whenever the coroutine resumes. Keys added later would
    // be lost after a thread switch.
    MDC.put("request-method", "post")
    MDC.put("request-path", "/features/json/optional/object")

    // The chain is parse JSON, then expect an object, then convert it to SimpleObject. It ends
    // there, with no required() call, and that is the only difference from the required-object
    // route.
    val bodyMaybe = Maybe.Success("request.body", body).asJson(dependencyContainer.objectMapper).asObject().asSimpleObject()

    // The block result, signal.response, becomes the method's return value.
    return withContext(MDCContext()) {
      log.info("[post] /features/json/optional/object - processing request.")

      // The builder casts bodyMaybe to Maybe.Success, so it depends on maybeAllOf invoking it only
      // when bodyMaybe succeeded.
      val request = maybeAllOf("request", bodyMaybe) {
        JsonOptionalObjectRequest(
          body = (bodyMaybe as Maybe.Success).value
        )
      }

      // The context bundles the request, the raw headers and the dependency container. The
      // delegate method is an extension on this type, which is why the call below runs inside
      // with(delegate).
      val context = JsonOptionalObjectContext(
        request,
        headers,
        dependencyContainer
      )

      // The delegate can finish either by returning a signal or by throwing RequestHandledSignal.
      // Both end up in signal, so the status logging and the returned response treat them the same
      // way.
      val signal = try {
        with(delegate) { context.jsonOptionalObject() }
      } catch (e: RequestHandledSignal) {
        e
      } catch (e: Exception) {
        // Any other exception is logged with the route and rethrown unchanged, so framework error
        // handling decides what the client receives.
        log.error(
          "[post] /features/json/optional/object - unexpected exception occurred." +
            " Please check the delegate implementation to make sure it never throws an exception." +
            " Response is now undefined.",
          e
        )
        throw e
      }

      // For example, if the delegate answers with a 400 response, this logs "responding with
      // status code 400" and returns that same response object.
      log.info("[post] /features/json/optional/object - responding with status code ${signal.response.status}.")

      signal.response
    }
  }

  @POST
  @Path("/features/json/required/object")
  @Consumes(APPLICATION_JSON)
  suspend fun jsonRequiredObject(
    @Suppress("RestParamType") body: String?,
    @Context headers: HttpHeaders
  ): RestResponse<*> {
    MDC.put("request-method", "post")
    MDC.put("request-path", "/features/json/required/object")

    // This is the same chain as the optional-object route, plus a final required() on the
    // converted SimpleObject.
    val bodyMaybe = Maybe.Success("request.body", body).asJson(dependencyContainer.objectMapper).asObject().asSimpleObject().required()

    return withContext(MDCContext()) {
      log.info("[post] /features/json/required/object - processing request.")

      // The same Success cast as the other routes; here the value has already passed required().
      val request = maybeAllOf("request", bodyMaybe) {
        JsonRequiredObjectRequest(
          body = (bodyMaybe as Maybe.Success).value
        )
      }

      val context = JsonRequiredObjectContext(
        request,
        headers,
        dependencyContainer
      )

      val signal = try {
        // This calls the delegate's jsonRequiredObject extension with the required-object context
        // as its receiver.
        with(delegate) { context.jsonRequiredObject() }
      } catch (e: RequestHandledSignal) {
        e
      } catch (e: Exception) {
        log.error(
          "[post] /features/json/required/object - unexpected exception occurred." +
            " Please check the delegate implementation to make sure it never throws an exception." +
            " Response is now undefined.",
          e
        )
        throw e
      }

      log.info("[post] /features/json/required/object - responding with status code ${signal.response.status}.")

      signal.response
    }
  }

  @POST
  @Path("/features/json/optional/array")
  @Consumes(APPLICATION_JSON)
  suspend fun jsonOptionalArray(
    @Suppress("RestParamType") body: String?,
    @Context headers: HttpHeaders
  ): RestResponse<*> {
    MDC.put("request-method", "post")
    MDC.put("request-path", "/features/json/optional/array")

    // The body must parse to a JSON list. mapItems then converts each element through
    // asObject().asSimpleObject(), and there is no required() on either the items or the list.
    val bodyMaybe = Maybe.Success("request.body", body).asJson(dependencyContainer.objectMapper).asList().mapItems { value -> value.asObject().asSimpleObject() }

    return withContext(MDCContext()) {
      log.info("[post] /features/json/optional/array - processing request.")

      // The request's body is whatever list value mapItems produced.
      val request = maybeAllOf("request", bodyMaybe) {
        JsonOptionalArrayRequest(
          body = (bodyMaybe as Maybe.Success).value
        )
      }

      val context = JsonOptionalArrayContext(
        request,
        headers,
        dependencyContainer
      )

      val signal = try {
        // The delegate sees the list through JsonOptionalArrayContext.
        with(delegate) { context.jsonOptionalArray() }
      } catch (e: RequestHandledSignal) {
        e
      } catch (e: Exception) {
        log.error(
          "[post] /features/json/optional/array - unexpected exception occurred." +
            " Please check the delegate implementation to make sure it never throws an exception." +
            " Response is now undefined.",
          e
        )
        throw e
      }

      log.info("[post] /features/json/optional/array - responding with status code ${signal.response.status}.")

      signal.response
    }
  }

  @POST
  @Path("/features/json/required/array")
  @Consumes(APPLICATION_JSON)
  suspend fun jsonRequiredArray(
    @Suppress("RestParamType") body: String?,
    @Context headers: HttpHeaders
  ): RestResponse<*> {
    MDC.put("request-method", "post")
    MDC.put("request-path", "/features/json/required/array")

    // required() appears twice: inside mapItems on each element's SimpleObject, and again on the
    // list as a whole. A list with even one failing element therefore does not reach the Success
    // branch.
    val bodyMaybe = Maybe.Success("request.body", body).asJson(dependencyContainer.objectMapper).asList().mapItems { value -> value.asObject().asSimpleObject().required() }.required()

    return withContext(MDCContext()) {
      log.info("[post] /features/json/required/array - processing request.")

      // This runs only on the path where the list and all of its items passed the checks above.
      val request = maybeAllOf("request", bodyMaybe) {
        JsonRequiredArrayRequest(
          body = (bodyMaybe as Maybe.Success).value
        )
      }

      val context = JsonRequiredArrayContext(
        request,
        headers,
        dependencyContainer
      )

      val signal = try {
        // The delegate sees the required list through JsonRequiredArrayContext.
        with(delegate) { context.jsonRequiredArray() }
      } catch (e: RequestHandledSignal) {
        e
      } catch (e: Exception) {
        log.error(
          "[post] /features/json/required/array - unexpected exception occurred." +
            " Please check the delegate implementation to make sure it never throws an exception." +
            " Response is now undefined.",
          e
        )
        throw e
      }

      log.info("[post] /features/json/required/array - responding with status code ${signal.response.status}.")

      signal.response
    }
  }

  @POST
  @Path("/features/json/optional/map")
  @Consumes(APPLICATION_JSON)
  suspend fun jsonOptionalMap(
    @Suppress("RestParamType") body: String?,
    @Context headers: HttpHeaders
  ): RestResponse<*> {
    MDC.put("request-method", "post")
    MDC.put("request-path", "/features/json/optional/map")

    // The body must be a JSON object. propertiesAsMap converts each property value through
    // asObject().asSimpleObject() into map entries, and nothing is marked required.
    val bodyMaybe = Maybe.Success("request.body", body).asJson(dependencyContainer.objectMapper).asObject().propertiesAsMap { value -> value.asObject().asSimpleObject() }

    return withContext(MDCContext()) {
      log.info("[post] /features/json/optional/map - processing request.")

      // The request's body is the map built by propertiesAsMap.
      val request = maybeAllOf("request", bodyMaybe) {
        JsonOptionalMapRequest(
          body = (bodyMaybe as Maybe.Success).value
        )
      }

      val context = JsonOptionalMapContext(
        request,
        headers,
        dependencyContainer
      )

      val signal = try {
        // The delegate sees the map through JsonOptionalMapContext.
        with(delegate) { context.jsonOptionalMap() }
      } catch (e: RequestHandledSignal) {
        e
      } catch (e: Exception) {
        log.error(
          "[post] /features/json/optional/map - unexpected exception occurred." +
            " Please check the delegate implementation to make sure it never throws an exception." +
            " Response is now undefined.",
          e
        )
        throw e
      }

      log.info("[post] /features/json/optional/map - responding with status code ${signal.response.status}.")

      signal.response
    }
  }

  @POST
  @Path("/features/json/required/map")
  @Consumes(APPLICATION_JSON)
  suspend fun jsonRequiredMap(
    @Suppress("RestParamType") body: String?,
    @Context headers: HttpHeaders
  ): RestResponse<*> {
    MDC.put("request-method", "post")
    MDC.put("request-path", "/features/json/required/map")

    // required() applies both to each property's SimpleObject and to the resulting map, mirroring
    // the required-array route.
    val bodyMaybe = Maybe.Success("request.body", body).asJson(dependencyContainer.objectMapper).asObject().propertiesAsMap { value -> value.asObject().asSimpleObject().required() }.required()

    return withContext(MDCContext()) {
      log.info("[post] /features/json/required/map - processing request.")

      // The cast holds only after the map and every one of its values passed required().
      val request = maybeAllOf("request", bodyMaybe) {
        JsonRequiredMapRequest(
          body = (bodyMaybe as Maybe.Success).value
        )
      }

      val context = JsonRequiredMapContext(
        request,
        headers,
        dependencyContainer
      )

      val signal = try {
        // The delegate sees the required map through JsonRequiredMapContext.
        with(delegate) { context.jsonRequiredMap() }
      } catch (e: RequestHandledSignal) {
        e
      } catch (e: Exception) {
        log.error(
          "[post] /features/json/required/map - unexpected exception occurred." +
            " Please check the delegate implementation to make sure it never throws an exception." +
            " Response is now undefined.",
          e
        )
        throw e
      }

      log.info("[post] /features/json/required/map - responding with status code ${signal.response.status}.")

      signal.response
    }
  }

  @POST
  @Path("/features/json/nestedMap")
  @Consumes(APPLICATION_JSON)
  suspend fun jsonNestedMap(
    @Suppress("RestParamType") body: String?,
    @Context headers: HttpHeaders
  ): RestResponse<*> {
    MDC.put("request-method", "post")
    MDC.put("request-path", "/features/json/nestedMap")

    // The whole body object is converted with asContainer() instead of asSimpleObject(), then
    // marked required. Any nested maps inside it are handled by that converter, not here.
    val bodyMaybe = Maybe.Success("request.body", body).asJson(dependencyContainer.objectMapper).asObject().asContainer().required()

    return withContext(MDCContext()) {
      log.info("[post] /features/json/nestedMap - processing request.")

      // The request's body is the converted Container value.
      val request = maybeAllOf("request", bodyMaybe) {
        JsonNestedMapRequest(
          body = (bodyMaybe as Maybe.Success).value
        )
      }

      val context = JsonNestedMapContext(
        request,
        headers,
        dependencyContainer
      )

      val signal = try {
        // The delegate sees the container through JsonNestedMapContext.
        with(delegate) { context.jsonNestedMap() }
      } catch (e: RequestHandledSignal) {
        e
      } catch (e: Exception) {
        log.error(
          "[post] /features/json/nestedMap - unexpected exception occurred." +
            " Please check the delegate implementation to make sure it never throws an exception." +
            " Response is now undefined.",
          e
        )
        throw e
      }

      // Both a returned signal and a caught RequestHandledSignal reach this log line and the
      // return; a rethrown exception never does.
      log.info("[post] /features/json/nestedMap - responding with status code ${signal.response.status}.")

      signal.response
    }
  }

}
