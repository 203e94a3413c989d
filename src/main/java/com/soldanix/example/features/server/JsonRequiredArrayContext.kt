/*
 * Turns a handler's outcome for POST /features/json/required/array into a RestResponse and exposes
 * the request and its raw headers. Every reply goes through status, which throws the built
 * response inside RequestHandledSignal, so ok and badRequest never return; their bodies become
 * JSON text via the container's objectMapper.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.OperationError
import com.soldanix.example.features.server.model.SimpleObject
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestContext
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.ResponseWithGenericStatus
import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.headers
import jakarta.ws.rs.core.HttpHeaders
import jakarta.ws.rs.core.MediaType
import org.jboss.resteasy.reactive.RestResponse

class JsonRequiredArrayContext(
    request: Maybe<JsonRequiredArrayRequest>,
    private val headers: HttpHeaders,
    private val dependencyContainer: DependencyContainer
) : RequestContext, ResponseWithGenericStatus {

    override val requestMethod = "post"
    override val requestPath = "/features/json/required/array"

    /**
     * Gives the first value of a repeated header, or null when the header is absent or has no
     * values.
     */
    override fun rawHeaderValue(name: String): String? = headers.getRequestHeader(name)?.firstOrNull()
    override fun rawHeaderValues(name: String): List<String> = headers.getRequestHeader(name) ?: emptyList()
    val request: Maybe<JsonRequiredArrayRequest> = request
    /**
     * Here the vararg headers shadows the property, so each extra pair becomes a response header
     * rather than a request header lookup.
     */
    override fun status(status: Int, mediaType: String?, body: Any?, vararg headers: Pair<String, Any?>): Nothing = throw RequestHandledSignal(RestResponse.ResponseBuilder.create<Any?>(status).entity(body).type(mediaType).apply { headers.forEach { headers(it.first, it.second) } }.build())

    /**
     * Each SimpleObject is converted by the lambda before the list is serialized; with no argument
     * an empty list is sent.
     */
    fun ok(body: List<SimpleObject> = emptyList()): Nothing = status(200, MediaType.APPLICATION_JSON, body.asJson { it.asJson() }.asString(dependencyContainer.objectMapper))

    fun badRequest(body: OperationError): Nothing = status(400, MediaType.APPLICATION_JSON, body.asJson().asString(dependencyContainer.objectMapper))

}
