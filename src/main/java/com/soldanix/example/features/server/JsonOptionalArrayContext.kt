/*
 * Wraps one POST route. The delegate reads request, a Maybe holding an optional list, and answers
 * through `ok` or `badRequest`. Both serialize with the container's objectMapper and end in
 * `status`, which throws the built RestResponse. A list given to `ok` is converted element by
 * element with each SimpleObject's own asJson, then written as one JSON string.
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

/**
 * Context for POST /features/json/optional/array. Every response method ends the handler by
 * throwing.
 */
class JsonOptionalArrayContext(
    request: Maybe<JsonOptionalArrayRequest>,
    private val headers: HttpHeaders,
    private val dependencyContainer: DependencyContainer
) : RequestContext, ResponseWithGenericStatus {

    override val requestMethod = "post"
    override val requestPath = "/features/json/optional/array"

    override fun rawHeaderValue(name: String): String? = headers.getRequestHeader(name)?.firstOrNull()
    /**
     * Returns every value of the header, or an empty list when the header is absent.
     */
    override fun rawHeaderValues(name: String): List<String> = headers.getRequestHeader(name) ?: emptyList()
    /**
     * The constructor argument is republished as a public val so the delegate can branch on its
     * Failure or Success.
     */
    val request: Maybe<JsonOptionalArrayRequest> = request
    /**
     * Always throws RequestHandledSignal carrying the built response.
     */
    override fun status(status: Int, mediaType: String?, body: Any?, vararg headers: Pair<String, Any?>): Nothing = throw RequestHandledSignal(RestResponse.ResponseBuilder.create<Any?>(status).entity(body).type(mediaType).apply { headers.forEach { headers(it.first, it.second) } }.build())

    /**
     * A null body, the default, gives 200 with application/json declared and a null entity.
     */
    fun ok(body: List<SimpleObject>? = null): Nothing = status(200, MediaType.APPLICATION_JSON, body?.asJson { it.asJson() }?.asString(dependencyContainer.objectMapper))

    /**
     * The 400 body is always a JSON string; unlike `ok`, this method accepts no null.
     */
    fun badRequest(body: OperationError): Nothing = status(400, MediaType.APPLICATION_JSON, body.asJson().asString(dependencyContainer.objectMapper))

}
