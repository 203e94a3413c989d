/*
 * Ends request handling by throwing: ok and badRequest serialize their model to a JSON string with
 * the shared objectMapper, then status wraps the code, media type, body and headers in a
 * RestResponse and throws it inside a RequestHandledSignal, so none of these calls returns.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.OneOfWithDiscriminator
import com.soldanix.example.features.server.model.OperationError
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.ResponseWithGenericStatus
import com.soldanix.quarkus.kotlin.openapi.headers
import com.fasterxml.jackson.databind.ObjectMapper
import org.jboss.resteasy.reactive.RestResponse

class OneOfTest2Context(val request: Maybe<OneOfTest2Request>, private val objectMapper: ObjectMapper) : ResponseWithGenericStatus {

  override fun status(status: Int, mediaType: String?, body: Any?, vararg headers: Pair<String, Any?>): Nothing {
    val builder =
      RestResponse.ResponseBuilder.create<Any?>(status).entity(body).type(mediaType)
    // Header pairs are applied in the order passed, each one through the imported headers
    // extension.
    headers.forEach { builder.headers(it.first, it.second) }
    throw RequestHandledSignal(builder.build())
  }

  fun ok(body: OneOfWithDiscriminator): Nothing =
    status(200, "application/json", objectMapper.writeValueAsString(body.asJson()))

  fun badRequest(body: OperationError): Nothing =
    status(400, "application/json", objectMapper.writeValueAsString(body.asJson()))
}
