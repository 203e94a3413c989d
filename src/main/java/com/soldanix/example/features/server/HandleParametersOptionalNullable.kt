/*
 * Serves GET /features/parameters/optionalNullable in the same way as the optionalNotNull handler,
 * except that the collection parameters hold nullable elements (List<String?>). The five parsed
 * Maybes are merged by maybeAllOf, and an inline block builds ParametersOptionalNullableRequest
 * from them. The result goes into a context for the delegate, whose thrown RequestHandledSignal
 * supplies the response.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import jakarta.ws.rs.core.HttpHeaders
import kotlinx.coroutines.coroutineScope
import org.jboss.resteasy.reactive.RestResponse

internal suspend fun FeaturesParametersServer.handleParametersOptionalNullable(
  querySingleValueMaybe: Maybe<String?>,
  queryCollectionValueMaybe: Maybe<List<String?>>,
  headerSingleValueMaybe: Maybe<String?>,
  headerCollectionValueMaybe: Maybe<List<String?>>,
  cookieSingleValueMaybe: Maybe<String?>,
  headers: HttpHeaders, 
): RestResponse<*> = coroutineScope {

  log.info("[get] /features/parameters/optionalNullable - processing request.")
  val request = maybeAllOf (
  "request",
  querySingleValueMaybe, queryCollectionValueMaybe, headerSingleValueMaybe, headerCollectionValueMaybe, cookieSingleValueMaybe, 
   ) { 
  // Each cast assumes its input is a Success, so this block relies on maybeAllOf invoking it only
  // after all five inputs succeeded; constructor arguments follow the parameter order.
  ParametersOptionalNullableRequest(
    (querySingleValueMaybe as Maybe.Success<String?>).value,
    (queryCollectionValueMaybe as Maybe.Success<List<String?>>).value,
    (headerSingleValueMaybe as Maybe.Success<String?>).value,
    (headerCollectionValueMaybe as Maybe.Success<List<String?>>).value,
    (cookieSingleValueMaybe as Maybe.Success<String?>).value,
    )
  }
  

  val context = ParametersOptionalNullableContext(
    request = request,
    headers = headers,
    dependencyContainer = dependencyContainer
  )

  // the delegate never returns normally, it always ends by throwing a RequestHandledSignal
  try {
    // Calls the delegate's extension handler on this request's context, with the delegate brought
    // into scope as receiver.
    with(delegate) { context.parametersOptionalNullable() }
  } catch (requestHandledSignal: RequestHandledSignal) {

    log.info("[get] /features/parameters/optionalNullable - responding with status code ${requestHandledSignal.response.status}.")
    // The signal's response is the value of the try and of coroutineScope, so it is returned to
    // the caller.
    requestHandledSignal.response
  } catch (exception: Exception) {
    log.error("[get] /features/parameters/optionalNullable - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", exception)
    // The exception is logged with the endpoint path and then propagated unchanged.
    throw exception
  }
}
