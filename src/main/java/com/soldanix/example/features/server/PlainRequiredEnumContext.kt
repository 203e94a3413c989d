/*
 * Ends a request by throwing: status builds a RestResponse from the code, media type, body and
 * header pairs and throws it inside a RequestHandledSignal. ok sends the enum's asString text as
 * text/plain, and badRequest sends an OperationError serialized to a JSON string by the shared
 * objectMapper.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.OperationError
import com.soldanix.example.features.server.model.SimpleEnum
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.ResponseWithGenericStatus
import com.soldanix.quarkus.kotlin.openapi.headers
import com.fasterxml.jackson.databind.ObjectMapper
import org.jboss.resteasy.reactive.RestResponse

class PlainRequiredEnumContext(val request: Maybe<PlainRequiredEnumRequest>, private val objectMapper: ObjectMapper) : ResponseWithGenericStatus {

  override fun status(status: Int, mediaType: String?, body: Any?, vararg headers: Pair<String, Any?>): Nothing {
    val builder =
      RestResponse.ResponseBuilder.create<Any?>(status).entity(body).type(mediaType)
    headers.forEach { builder.headers(it.first, it.second) }
    throw RequestHandledSignal(builder.build())
  }

  /**
   * body is non-null here, so asString is called without a null check.
   */
  fun ok(body: SimpleEnum): Nothing =
    status(200, "text/plain", body.asString())

  fun badRequest(body: OperationError): Nothing =
    status(400, "application/json", objectMapper.writeValueAsString(body.asJson()))
}
