/*
 * Finishes a request by throwing rather than returning: ok sends a
 * OneOfWithDiscriminatorAndMapping and badRequest sends an OperationError, both turned into a JSON
 * string through asJson and the shared objectMapper, and status packs that string, the code and
 * the headers into a RestResponse carried by a RequestHandledSignal.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.OneOfWithDiscriminatorAndMapping
import com.soldanix.example.features.server.model.OperationError
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.ResponseWithGenericStatus
import com.soldanix.quarkus.kotlin.openapi.headers
import com.fasterxml.jackson.databind.ObjectMapper
import org.jboss.resteasy.reactive.RestResponse

class OneOfTest3Context(val request: Maybe<OneOfTest3Request>, private val objectMapper: ObjectMapper) : ResponseWithGenericStatus {

  override fun status(status: Int, mediaType: String?, body: Any?, vararg headers: Pair<String, Any?>): Nothing {
    val builder =
      RestResponse.ResponseBuilder.create<Any?>(status).entity(body).type(mediaType)
    headers.forEach { builder.headers(it.first, it.second) }
    // Throwing here is what makes the Nothing return type of every response method hold.
    throw RequestHandledSignal(builder.build())
  }

  fun ok(body: OneOfWithDiscriminatorAndMapping): Nothing =
    status(200, "application/json", objectMapper.writeValueAsString(body.asJson()))

  fun badRequest(body: OperationError): Nothing =
    status(400, "application/json", objectMapper.writeValueAsString(body.asJson()))
}
