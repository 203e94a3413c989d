package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.RawHeaders200Response
import com.soldanix.quarkus.kotlin.openapi.RequestContext
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.ResponseWithGenericStatus
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.headers
import jakarta.ws.rs.core.HttpHeaders
import org.jboss.resteasy.reactive.RestResponse

/**
 * Context for GET /features/rawHeaders, which has no parameters and no body; the delegate reads
 * the request headers through rawHeaderValue and rawHeaderValues.
 * Every responder throws RequestHandledSignal and never returns.
 */
class RawHeadersContext(
    private val headers: HttpHeaders,
    private val dependencyContainer: DependencyContainer,
) : RequestContext, ResponseWithGenericStatus {
    override val requestMethod: String = "get"
    override val requestPath: String = "/features/rawHeaders"

    override fun status(status: Int, mediaType: String?, body: Any?, vararg headers: Pair<String, Any?>): Nothing {
        val builder = RestResponse.ResponseBuilder.create<Any?>(status).entity(body).type(mediaType)
        // this headers is the vararg of response headers, which shadows the request headers property
        headers.forEach { builder.headers(it.first, it.second) }
        throw RequestHandledSignal(builder.build())
    }

    fun ok(body: RawHeaders200Response): Nothing =
        status(200, "application/json", body.asJson().asString(dependencyContainer.objectMapper))

    /**
     * Only the first value of a repeated header is returned, and null when it is absent.
     */
    override fun rawHeaderValue(name: String): String? = headers.getRequestHeader(name)?.firstOrNull()

    override fun rawHeaderValues(name: String): List<String> = headers.getRequestHeader(name) ?: emptyList()
}
