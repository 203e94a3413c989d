/*
 * Ends a request by throwing a RequestHandledSignal around a RestResponse with no body: status422
 * fixes the code at 422, defaultStatus sends whatever code it is given, and both leave the media
 * type and body null.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.headers
import com.fasterxml.jackson.databind.ObjectMapper
import org.jboss.resteasy.reactive.RestResponse

class UnknownStatusCode2Context(private val objectMapper: ObjectMapper) {

  /**
   * Private, so only the two methods below reach it.
   */
  private fun status(status: Int, mediaType: String? = null, body: Any? = null, vararg headers: Pair<String, Any?>): Nothing {
    val builder =
      RestResponse.ResponseBuilder.create<Any?>(status).entity(body).type(mediaType)
    headers.forEach { builder.headers(it.first, it.second) }
    throw RequestHandledSignal(builder.build())
  }

  fun status422(): Nothing =
    status(422, null, null)

  fun defaultStatus(status: Int): Nothing =
    status(status, null, null)
}
