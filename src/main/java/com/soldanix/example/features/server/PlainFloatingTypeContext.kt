/*
 * Wraps a possibly-failed parse of the floating-point request and turns a chosen outcome into a
 * RestResponse. Both ok and badRequest go through status, which builds the response and throws
 * RequestHandledSignal, so a call to either one ends handling. The header accessors read the
 * injected request HttpHeaders.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.OperationError
import com.soldanix.example.features.server.model.PlainFloatingType200Response
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestContext
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.ResponseWithGenericStatus
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.headers
import com.fasterxml.jackson.databind.ObjectMapper

import jakarta.ws.rs.core.HttpHeaders

import org.jboss.resteasy.reactive.RestResponse

class PlainFloatingTypeContext(
    val request: Maybe<PlainFloatingTypeRequest>,
    private val objectMapper: ObjectMapper,
    private val headers: HttpHeaders
) : RequestContext, ResponseWithGenericStatus {

    /**
     * These are a fixed method and path template for this endpoint, independent of the incoming
     * request.
     */
    override val requestMethod = "post"
    override val requestPath = "/features/plain/floatingType"

    /**
     * Always throws; the handler catches the signal. Here headers means the vararg pairs, not the
     * request HttpHeaders.
     */
    override fun status(status: Int, mediaType: String?, body: Any?, vararg headers: Pair<String, Any?>): Nothing {
        // A null mediaType or body is handed to the builder unchanged, which gives a response
        // without one.
        val responseBuilder = RestResponse.ResponseBuilder
            .create<Any?>(status)
            .entity(body)
            .type(mediaType)

        headers.forEach {
            responseBuilder.headers(it.first, it.second)
        }

        val response = responseBuilder.build()
        // The exception, not a return value, carries the response, which is why every responder is
        // typed Nothing.
        throw RequestHandledSignal(response)
    }

    fun ok(
        body: PlainFloatingType200Response
    ) : Nothing {
        // The model is serialized to a JSON string with the shared ObjectMapper, so the entity is
        // text.
        status(
            200, "application/json",
            body.asJson().asString(objectMapper)
        )
    }

    fun badRequest(
        body: OperationError
    ) : Nothing {
        status(
            400, "application/json",
            body.asJson().asString(objectMapper)
        )
    }

    /**
     * Only the first value counts; null when the header is absent.
     */
    override fun rawHeaderValue(name: String): String? {
        return headers.getRequestHeader(name)?.firstOrNull()
    }

    /**
     * Absent headers give an empty list, never null.
     */
    override fun rawHeaderValues(name: String): List<String> {
        return headers.getRequestHeader(name) ?: emptyList()
    }
}
