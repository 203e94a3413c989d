/*
 * Exposes five GET endpoints under /features/parameters that read path, query, header and cookie
 * values, wrap each in a Maybe labelled with its place in the request, and apply conversions and
 * required checks that differ per endpoint. Each endpoint first stores the HTTP method and path
 * template in the SLF4J MDC, then runs its handler inside an MDCContext so those entries follow
 * the coroutine. For the path and requiredNotNull endpoints, a private helper merges the validated
 * values with maybeAllOf into a request object, wraps it with the headers and the shared
 * dependencyContainer in a context, and hands that to the delegate. The delegate's
 * RequestHandledSignal then carries the response back.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.asInt
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.mapItems
import com.soldanix.quarkus.kotlin.openapi.nullAsEmptyList
import com.soldanix.quarkus.kotlin.openapi.required

import jakarta.ws.rs.CookieParam
import jakarta.ws.rs.GET
import jakarta.ws.rs.HeaderParam
import jakarta.ws.rs.Path
import jakarta.ws.rs.PathParam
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
public class FeaturesParametersServer(
  internal val delegate: FeaturesParametersServerDelegate,
  internal val dependencyContainer: DependencyContainer,
) {
  /**
   * Shared by every handler; the response helpers log the start, the final status and any
   * unexpected exception through it.
   */
  internal val log: Logger = LoggerFactory.getLogger(FeaturesParametersServer::class.java)

  @Path("/features/parameters/{name}/kind/{id}")
  @GET
  public suspend fun parametersPath(
    @PathParam("name") name: String?,
    @PathParam("id") id: String?,
    @Context headers: HttpHeaders,
  ): RestResponse<*> = MDC.put("request-method", "get").let {
    // MDC.put returns Unit, so the let chain only orders the two puts ahead of the body; both keys
    // are in the thread's MDC before MDCContext copies it below.
    MDC.put("request-path", "/features/parameters/{name}/kind/{id}").let {
      // The first argument labels the value with its source in the request, so each Maybe can be
      // told apart once several are combined.
      val nameMaybe: Maybe<String> = Maybe.Success("request.path.name", name).asString().required()

      // asInt turns the text into a Maybe<Int>, so "42" becomes 42; the result need not be a
      // Success, which is why the values are only cast after maybeAllOf.
      val idMaybe: Maybe<Int> = Maybe.Success("request.path.id", id).asInt().required()

      // MDCContext snapshots the current thread's MDC and restores it wherever the coroutine
      // resumes, so the helper's log lines keep the method and path keys.
      withContext(MDCContext()) {
        parametersPathResponse(nameMaybe, idMaybe, headers)
      }
    }
  }

  @Path("/features/parameters/requiredNotNull")
  @GET
  public suspend fun parametersRequiredNotNull(
    @QueryParam("querySingleValue") querySingleValue: String?,
    @QueryParam("queryCollectionValue") queryCollectionValue: List<String>?,
    @HeaderParam("headerSingleValue") headerSingleValue: String?,
    @HeaderParam("headerCollectionValue") headerCollectionValue: List<String>?,
    @CookieParam("cookieSingleValue") cookieSingleValue: String?,
    @Context headers: HttpHeaders,
  ): RestResponse<*> = MDC.put("request-method", "get").let {
    MDC.put("request-path", "/features/parameters/requiredNotNull").let {
      // Every value on this endpoint ends in required, giving non-null types throughout the
      // request.
      val querySingleValueMaybe: Maybe<String> =
        Maybe.Success("request.query.querySingleValue", querySingleValue).asString().required()

      // Quarkus hands an absent parameter on as an empty list, so an empty list counts as absent;
      // there is no nullAsEmptyList here, so the trailing required rejects it. Each item present
      // must also be non-null.
      val queryCollectionValueMaybe: Maybe<List<String>> =
        Maybe.Success("request.query.queryCollectionValue", queryCollectionValue?.ifEmpty { null }).mapItems(queryCollectionValidation).required()

      val headerSingleValueMaybe: Maybe<String> =
        Maybe.Success("request.header.headerSingleValue", headerSingleValue).asString().required()

      // Mirrors the query collection handling above, but with its own per-item converter,
      // headerCollectionValidation.
      val headerCollectionValueMaybe: Maybe<List<String>> =
        Maybe.Success("request.header.headerCollectionValue", headerCollectionValue?.ifEmpty { null }).mapItems(headerCollectionValidation).required()

      val cookieSingleValueMaybe: Maybe<String> =
        Maybe.Success("request.cookie.cookieSingleValue", cookieSingleValue).asString().required()

      // Failed and successful conversions alike are passed on as Maybe values; the helper decides
      // how to combine them.
      withContext(MDCContext()) {
        parametersRequiredNotNullResponse(
          querySingleValueMaybe, queryCollectionValueMaybe, headerSingleValueMaybe, headerCollectionValueMaybe,
          cookieSingleValueMaybe, headers)
      }
    }
  }

  @Path("/features/parameters/requiredNullable")
  @GET
  public suspend fun parametersRequiredNullable(
    @QueryParam("querySingleValue") querySingleValue: String?,
    @QueryParam("queryCollectionValue") queryCollectionValue: List<String>?,
    @HeaderParam("headerSingleValue") headerSingleValue: String?,
    @HeaderParam("headerCollectionValue") headerCollectionValue: List<String>?,
    @CookieParam("cookieSingleValue") cookieSingleValue: String?,
    @Context headers: HttpHeaders,
  ): RestResponse<*> = MDC.put("request-method", "get").let {
    MDC.put("request-path", "/features/parameters/requiredNullable").let {
      // No required here, so the type stays Maybe<String?> and null is an allowed value for this
      // endpoint.
      val querySingleValueMaybe: Maybe<String?> =
        Maybe.Success("request.query.querySingleValue", querySingleValue).asString()

      // Unlike requiredNotNull, there is no ifEmpty mapping, and items pass only through asString,
      // so the item type stays String?.
      val queryCollectionValueMaybe: Maybe<List<String?>> =
        Maybe.Success("request.query.queryCollectionValue", queryCollectionValue).nullAsEmptyList().mapItems {
          it.asString()
        }.required()

      val headerSingleValueMaybe: Maybe<String?> =
        Maybe.Success("request.header.headerSingleValue", headerSingleValue).asString()

      val headerCollectionValueMaybe: Maybe<List<String?>> =
        Maybe.Success("request.header.headerCollectionValue", headerCollectionValue).nullAsEmptyList().mapItems {
          it.asString()
        }.required()

      val cookieSingleValueMaybe: Maybe<String?> =
        Maybe.Success("request.cookie.cookieSingleValue", cookieSingleValue).asString()

      withContext(MDCContext()) {
        // The trailing () invokes the freshly built
        // FeaturesParametersServerParametersRequiredNullable object with the server and the five
        // values.
        FeaturesParametersServerParametersRequiredNullable(this@FeaturesParametersServer,
          querySingleValueMaybe, queryCollectionValueMaybe, headerSingleValueMaybe, headerCollectionValueMaybe,
          cookieSingleValueMaybe, headers)()
      }
    }
  }

  @Path("/features/parameters/optionalNotNull")
  @GET
  public suspend fun parametersOptionalNotNull(
    @QueryParam("querySingleValue") querySingleValue: String?,
    @QueryParam("queryCollectionValue") queryCollectionValue: List<String>?,
    @HeaderParam("headerSingleValue") headerSingleValue: String?,
    @HeaderParam("headerCollectionValue") headerCollectionValue: List<String>?,
    @CookieParam("cookieSingleValue") cookieSingleValue: String?,
    @Context headers: HttpHeaders,
  ): RestResponse<*> = MDC.put("request-method", "get").let {
    MDC.put("request-path", "/features/parameters/optionalNotNull").let {
      val querySingleValueMaybe: Maybe<String?> =
        Maybe.Success("request.query.querySingleValue", querySingleValue).asString()

      // Single values keep nullable types on this endpoint, while collection items go through a
      // named converter that yields non-null String items.
      val queryCollectionValueMaybe: Maybe<List<String>> =
        Maybe.Success("request.query.queryCollectionValue", queryCollectionValue).nullAsEmptyList().mapItems(FeaturesParametersServerParametersOptionalNotNullQueryCollectionValueMaybe).required()

      val headerSingleValueMaybe: Maybe<String?> =
        Maybe.Success("request.header.headerSingleValue", headerSingleValue).asString()

      val headerCollectionValueMaybe: Maybe<List<String>> =
        Maybe.Success("request.header.headerCollectionValue", headerCollectionValue).nullAsEmptyList().mapItems(FeaturesParametersServerParametersOptionalNotNullHeaderCollectionValueMaybe).required()

      val cookieSingleValueMaybe: Maybe<String?> =
        Maybe.Success("request.cookie.cookieSingleValue", cookieSingleValue).asString()

      withContext(MDCContext()) {
        handleParametersOptionalNotNull(
          querySingleValueMaybe, queryCollectionValueMaybe, headerSingleValueMaybe, headerCollectionValueMaybe,
          cookieSingleValueMaybe, headers)
      }
    }
  }

  @Path("/features/parameters/optionalNullable")
  @GET
  public suspend fun parametersOptionalNullable(
    @QueryParam("querySingleValue") querySingleValue: String?,
    @QueryParam("queryCollectionValue") queryCollectionValue: List<String>?,
    @HeaderParam("headerSingleValue") headerSingleValue: String?,
    @HeaderParam("headerCollectionValue") headerCollectionValue: List<String>?,
    @CookieParam("cookieSingleValue") cookieSingleValue: String?,
    @Context headers: HttpHeaders,
  ): RestResponse<*> = MDC.put("request-method", "get").let {
    MDC.put("request-path", "/features/parameters/optionalNullable").let {
      // These conversions match parametersRequiredNullable line for line; only the handler called
      // at the end differs.
      val querySingleValueMaybe: Maybe<String?> =
        Maybe.Success("request.query.querySingleValue", querySingleValue).asString()

      val queryCollectionValueMaybe: Maybe<List<String?>> =
        Maybe.Success("request.query.queryCollectionValue", queryCollectionValue).nullAsEmptyList().mapItems {
          it.asString()
        }.required()

      val headerSingleValueMaybe: Maybe<String?> =
        Maybe.Success("request.header.headerSingleValue", headerSingleValue).asString()

      val headerCollectionValueMaybe: Maybe<List<String?>> =
        Maybe.Success("request.header.headerCollectionValue", headerCollectionValue).nullAsEmptyList().mapItems {
          it.asString()
        }.required()

      val cookieSingleValueMaybe: Maybe<String?> =
        Maybe.Success("request.cookie.cookieSingleValue", cookieSingleValue).asString()

      withContext(MDCContext()) {
        handleParametersOptionalNullable(
          querySingleValueMaybe, queryCollectionValueMaybe, headerSingleValueMaybe, headerCollectionValueMaybe,
          cookieSingleValueMaybe, headers)
      }
    }
  }


    /**
     * Turns the two converted path values into a response through the delegate, logging before and
     * after.
     */
    private suspend fun parametersPathResponse(
        nameMaybe: Maybe<String>,
        idMaybe: Maybe<Int>,
        headers: HttpHeaders,
    ): RestResponse<*> {
        log.info("[get] /features/parameters/{name}/kind/{id} - processing request.")

        // The casts inside the block assume maybeAllOf runs it only once every listed Maybe is a
        // Success; the argument list and the casts must name the same values, or a
        // ClassCastException follows.
        val request = maybeAllOf("request", nameMaybe, idMaybe) {
            ParametersPathRequest(
                (nameMaybe as Maybe.Success<String>).value,
                (idMaybe as Maybe.Success<Int>).value,
            )
        }

        // The context carries the combined request along with the raw headers and the dependency
        // container, so the delegate can reach all three.
        val context = ParametersPathContext(request, headers, dependencyContainer)

        // the delegate never returns normally, it signals the finished response
        val response = try {
            // with(delegate) brings the delegate's member extension parametersPath on the context
            // into scope; without it, context.parametersPath() would not resolve.
            with(delegate) { context.parametersPath() }
        } catch (signal: RequestHandledSignal) {
            // The normal way out: the signal holds the response the delegate finished.
            signal.response
        } catch (ex: Exception) {
            log.error(
                "[get] /features/parameters/{name}/kind/{id} - unexpected exception occurred. Please check the delegate implementation " +
                        "to make sure it never throws an exception. Response is now undefined.", ex
            )
            // Rethrown after logging, so the status line below is skipped and the framework sees
            // the failure.
            throw ex
        }

        // Reached only through the signal path, so every logged status comes from a
        // delegate-finished response.
        log.info("[get] /features/parameters/{name}/kind/{id} - responding with status code ${response.status}.")

        return response
    }

    /**
     * Same flow as parametersPathResponse, but for the five requiredNotNull values and the
     * delegate's parametersRequiredNotNull.
     */
    private suspend fun parametersRequiredNotNullResponse(
        querySingleValueMaybe: Maybe<String>,
        queryCollectionValueMaybe: Maybe<List<String>>,
        headerSingleValueMaybe: Maybe<String>,
        headerCollectionValueMaybe: Maybe<List<String>>,
        cookieSingleValueMaybe: Maybe<String>,
        headers: HttpHeaders,
    ): RestResponse<*> {
        log.info("[get] /features/parameters/requiredNotNull - processing request.")

        // All five Maybes must be listed here, because the block below casts each of them to
        // Success.
        val request = maybeAllOf("request", querySingleValueMaybe, queryCollectionValueMaybe, headerSingleValueMaybe, headerCollectionValueMaybe, cookieSingleValueMaybe) {
            ParametersRequiredNotNullRequest(
                (querySingleValueMaybe as Maybe.Success<String>).value,
                (queryCollectionValueMaybe as Maybe.Success<List<String>>).value,
                (headerSingleValueMaybe as Maybe.Success<String>).value,
                (headerCollectionValueMaybe as Maybe.Success<List<String>>).value,
                (cookieSingleValueMaybe as Maybe.Success<String>).value,
            )
        }

        val context = ParametersRequiredNotNullContext(request, headers, dependencyContainer)

        // the delegate never returns normally, it signals the finished response
        val response = try {
            with(delegate) { context.parametersRequiredNotNull() }
        } catch (signal: RequestHandledSignal) {
            signal.response
        } catch (ex: Exception) {
            log.error(
                "[get] /features/parameters/requiredNotNull - unexpected exception occurred. Please check the delegate implementation " +
                        "to make sure it never throws an exception. Response is now undefined.", ex
            )
            throw ex
        }

        log.info("[get] /features/parameters/requiredNotNull - responding with status code ${response.status}.")

        return response
    }

    /**
     * Property initializers run at construction, so this converter exists before any request even
     * though it is declared after the handlers; mapItems applies it to each header item.
     */
    private val headerCollectionValidation:  (Maybe.Success<String>) -> Maybe<String> = {
        it.asString().required()
    }

    /**
     * Same per-item rule as the header converter, applied to query collection items on the
     * requiredNotNull endpoint.
     */
    private val queryCollectionValidation:  (Maybe.Success<String>) -> Maybe<String> = {
        it.asString().required()
    }

    /**
     * Holds the five requiredNullable values and builds the request only when invoked; as a () ->
     * ParametersRequiredNullableRequest it can be passed where a plain builder function is
     * expected.
     */
    internal class ParametersRequiredNullableRequestBuilder(
        private val  querySingleValueMaybe: Maybe<String?>,
        private val  queryCollectionValueMaybe: Maybe<List<String?>>,
        private val  headerSingleValueMaybe: Maybe<String?>,
        private val  headerCollectionValueMaybe: Maybe<List<String?>>,
        private val  cookieSingleValueMaybe: Maybe<String?>,
    ): () -> ParametersRequiredNullableRequest {
        override fun invoke(): ParametersRequiredNullableRequest {
            // Every value is cast to Success, so this must only run once all five conversions
            // succeeded; a non-Success value would throw a ClassCastException here.
            return ParametersRequiredNullableRequest(
                (querySingleValueMaybe as Maybe.Success<String?>).value,
                (queryCollectionValueMaybe as Maybe.Success<List<String?>>).value,
                (headerSingleValueMaybe as Maybe.Success<String?>).value,
                (headerCollectionValueMaybe as Maybe.Success<List<String?>>).value,
                (cookieSingleValueMaybe as Maybe.Success<String?>).value,
            )
        }
    }
}
