/*
 * Serves GET /features/parameters/optionalNotNull. The five already-parsed query, header and
 * cookie Maybes are merged by maybeAllOf into one request value. That value is wrapped, together
 * with the raw headers and the server's dependency container, in a context that is handed to the
 * delegate. The HTTP response is the RestResponse that the delegate carries out in a
 * RequestHandledSignal, and any other exception is logged and rethrown.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import jakarta.ws.rs.core.HttpHeaders
import kotlinx.coroutines.coroutineScope
import org.jboss.resteasy.reactive.RestResponse

internal suspend fun FeaturesParametersServer.handleParametersOptionalNotNull(
  querySingleValueMaybe: Maybe<String?>,
  queryCollectionValueMaybe: Maybe<List<String>>,
  headerSingleValueMaybe: Maybe<String?>,
  headerCollectionValueMaybe: Maybe<List<String>>,
  cookieSingleValueMaybe: Maybe<String?>,
  headers: HttpHeaders, 
): RestResponse<*> = coroutineScope {

  log.info("[get] /features/parameters/optionalNotNull - processing request.")
  // all five inputs are combined here; the factory's casts assume each input is a Success.
  val request = maybeAllOf (
  "request",
  querySingleValueMaybe, queryCollectionValueMaybe, headerSingleValueMaybe, headerCollectionValueMaybe, cookieSingleValueMaybe,
  block = ParametersOptionalNotNullRequestFactory(querySingleValueMaybe, queryCollectionValueMaybe, headerSingleValueMaybe, headerCollectionValueMaybe, cookieSingleValueMaybe),
  )
  

  val context = ParametersOptionalNotNullContext(
    request = request,
    headers = headers,
    dependencyContainer = dependencyContainer
  )

  // the delegate never returns normally, it always ends by throwing a RequestHandledSignal
  try {
    // with(delegate) makes the delegate the receiver, so its context extension handler can be
    // called on this request's context.
    with(delegate) { context.parametersOptionalNotNull() }
  } catch (requestHandledSignal: RequestHandledSignal) {

    log.info("[get] /features/parameters/optionalNotNull - responding with status code ${requestHandledSignal.response.status}.")
    // This response becomes the value of the try expression and therefore of coroutineScope, which
    // is what the function returns.
    requestHandledSignal.response
  } catch (exception: Exception) {
    log.error("[get] /features/parameters/optionalNotNull - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", exception)
    // Rethrowing passes the failure on to whatever calls this handler, with no response built
    // here.
    throw exception
  }
}
