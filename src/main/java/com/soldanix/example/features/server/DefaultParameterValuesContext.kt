/*
 * Ties one GET on the default parameter values route to its parsed query request and the request
 * headers. Every responder goes through status, which builds a RestResponse with the given status,
 * entity and media type, adds each extra header pair, and throws it inside a RequestHandledSignal.
 * No code after a responder call runs.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.DefaultValueResponseObject
import com.soldanix.example.features.server.model.OperationError
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestContext
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.ResponseWithGenericStatus
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.headers
import jakarta.ws.rs.core.HttpHeaders
import jakarta.ws.rs.core.MediaType
import org.jboss.resteasy.reactive.RestResponse

/**
 * Context for GET /features/default/defaultParameterValues. The response methods throw instead of
 * returning.
 */
class DefaultParameterValuesContext(
    request: Maybe<DefaultParameterValuesRequest>,
    private val headers: HttpHeaders,
    private val dependencyContainer: DependencyContainer
) : RequestContext, ResponseWithGenericStatus {

    override val requestMethod = "get"
    override val requestPath = "/features/default/defaultParameterValues"

    /**
     * A header sent twice yields only its first value here; rawHeaderValues returns all of them.
     */
    override fun rawHeaderValue(name: String): String? = headers.getRequestHeader(name)?.firstOrNull()
    override fun rawHeaderValues(name: String): List<String> = headers.getRequestHeader(name) ?: emptyList()
    /**
     * Public so the delegate can branch on whether the parse gave Success or Failure.
     */
    val request: Maybe<DefaultParameterValuesRequest> = request
    /**
     * The Nothing return type lets callers use a response call as the last expression of any
     * branch.
     */
    override fun status(status: Int, mediaType: String?, body: Any?, vararg headers: Pair<String, Any?>): Nothing = throw RequestHandledSignal(RestResponse.ResponseBuilder.create<Any?>(status).entity(body).type(mediaType).apply { headers.forEach { headers(it.first, it.second) } }.build())

    /**
     * Status 200; the model goes through asJson and asString with the container's mapper before
     * status receives it.
     */
    fun ok(body: DefaultValueResponseObject): Nothing = status(200, MediaType.APPLICATION_JSON, body.asJson().asString(dependencyContainer.objectMapper))

    fun badRequest(body: OperationError): Nothing = status(400, MediaType.APPLICATION_JSON, body.asJson().asString(dependencyContainer.objectMapper))

}
