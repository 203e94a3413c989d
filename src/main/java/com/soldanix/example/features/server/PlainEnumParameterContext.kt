/*
 * Lets the delegate for GET /features/plain/plainEnumParameter read its parsed request and send an
 * answer. Every answer goes through status, which builds a RestResponse and throws it inside a
 * RequestHandledSignal. So ok and badRequest never return, and the handler that catches the signal
 * sends the response. Header lookups read the injected HttpHeaders.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.OperationError
import com.soldanix.example.features.server.model.PlainEnum
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestContext
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.ResponseWithGenericStatus
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.headers
import com.fasterxml.jackson.databind.ObjectMapper

import jakarta.ws.rs.core.HttpHeaders

import org.jboss.resteasy.reactive.RestResponse

class PlainEnumParameterContext(
    val request: Maybe<PlainEnumParameterRequest>,
    private val objectMapper: ObjectMapper,
    private val headers: HttpHeaders
) : RequestContext, ResponseWithGenericStatus {

    override val requestMethod = "get"
    override val requestPath = "/features/plain/plainEnumParameter"

    /**
     * Inside this method the vararg headers hides the injected HttpHeaders, so each pair is added
     * to the outgoing response and is not read from the request.
     */
    override fun status(status: Int, mediaType: String?, body: Any?, vararg headers: Pair<String, Any?>): Nothing {
        val responseBuilder = RestResponse.ResponseBuilder
            .create<Any?>(status)
            .entity(body)
            .type(mediaType)

        headers.forEach {
            responseBuilder.headers(it.first, it.second)
        }

        val response = responseBuilder.build()
        throw RequestHandledSignal(response)
    }

    fun ok(
        body: PlainEnum?
    ) : Nothing {
        // A null body gives a 200 text/plain response with no entity.
        status(
            200, "text/plain",
            body?.asString()
        )
    }

    fun badRequest(
        body: OperationError
    ) : Nothing {
        // The error is turned into a JSON string with the shared ObjectMapper before the signal is
        // thrown.
        status(
            400, "application/json",
            body.asJson().asString(objectMapper)
        )
    }

    override fun rawHeaderValue(name: String): String? {
        // An absent header gives null; a header with values a and b gives a.
        return headers.getRequestHeader(name)?.firstOrNull()
    }

    override fun rawHeaderValues(name: String): List<String> {
        return headers.getRequestHeader(name) ?: emptyList()
    }
}
