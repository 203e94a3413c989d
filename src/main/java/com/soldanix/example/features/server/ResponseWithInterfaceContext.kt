package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.RequestContext
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.ResponseWithGenericStatus
import com.soldanix.quarkus.kotlin.openapi.headers
import jakarta.ws.rs.core.HttpHeaders
import org.jboss.resteasy.reactive.RestResponse

/**
 * Context for GET /features/generic/responseWithInterface, which has no parameters and no body.
 * Every responder throws RequestHandledSignal and never returns.
 */
class ResponseWithInterfaceContext(
    private val headers: HttpHeaders,
    @Suppress("unused") private val dependencyContainer: DependencyContainer,
) : RequestContext, ResponseWithGenericStatus {
    override val requestMethod: String = "get"
    override val requestPath: String = "/features/generic/responseWithInterface"

    override fun status(status: Int, mediaType: String?, body: Any?, vararg headers: Pair<String, Any?>): Nothing {
        val builder = RestResponse.ResponseBuilder.create<Any?>(status).entity(body).type(mediaType)
        // this headers is the vararg of response headers, which shadows the request headers property
        headers.forEach { builder.headers(it.first, it.second) }
        throw RequestHandledSignal(builder.build())
    }

    /**
     * A 200 without a body, so both the media type and the entity are null.
     */
    fun ok(): Nothing = status(200, null, null)

    /**
     * Only the first value of a repeated header is returned, and null when it is absent.
     */
    override fun rawHeaderValue(name: String): String? = headers.getRequestHeader(name)?.firstOrNull()

    override fun rawHeaderValues(name: String): List<String> = headers.getRequestHeader(name) ?: emptyList()
}
