/*
 * Finishes a request by throwing a RequestHandledSignal that holds a built RestResponse; ok writes
 * the enum as plain text through asString, while badRequest serializes an OperationError to a JSON
 * string with objectMapper.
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

class PlainOptionalEnumContext(val request: Maybe<PlainOptionalEnumRequest>, private val objectMapper: ObjectMapper) : ResponseWithGenericStatus {

  override fun status(status: Int, mediaType: String?, body: Any?, vararg headers: Pair<String, Any?>): Nothing {
    val builder =
      RestResponse.ResponseBuilder.create<Any?>(status).entity(body).type(mediaType)
    headers.forEach { builder.headers(it.first, it.second) }
    // Control never comes back to the caller after this throw.
    throw RequestHandledSignal(builder.build())
  }

  /**
   * A null body skips asString and sends a 200 text/plain response with a null entity.
   */
  fun ok(body: SimpleEnum?): Nothing =
    status(200, "text/plain", body?.asString())

  fun badRequest(body: OperationError): Nothing =
    status(400, "application/json", objectMapper.writeValueAsString(body.asJson()))
}
