/*
 * Gives the handler of the Instant extension route three things: the parsed request, still in
 * Maybe so parse failures stay visible, raw header access, and the shared ObjectMapper. The
 * handler answers with ok or badRequest, and both go through status. status builds the response
 * from the status code, media type, entity and any header pairs, then throws it inside
 * RequestHandledSignal.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.OperationError
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestContext
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.ResponseWithGenericStatus
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.extension.asJson
import com.soldanix.quarkus.kotlin.openapi.extension.asStringFromInstant
import com.soldanix.quarkus.kotlin.openapi.headers
import jakarta.ws.rs.core.HttpHeaders
import jakarta.ws.rs.core.MediaType
import org.jboss.resteasy.reactive.RestResponse
import java.time.Instant

/**
 * Context for POST /features/extension/instant. Responses end the handler by throwing
 * RequestHandledSignal.
 */
class InstantExtensionContext(
    request: Maybe<InstantExtensionRequest>,
    private val headers: HttpHeaders,
    private val dependencyContainer: DependencyContainer
) : RequestContext, ResponseWithGenericStatus {

    override val requestMethod = "post"
    override val requestPath = "/features/extension/instant"

    /**
     * Returns the first value of a repeated header, or null when the header is absent.
     */
    override fun rawHeaderValue(name: String): String? = headers.getRequestHeader(name)?.firstOrNull()
    /**
     * Returns an empty list, never null, when the header is absent.
     */
    override fun rawHeaderValues(name: String): List<String> = headers.getRequestHeader(name) ?: emptyList()
    /**
     * Exposes the constructor parameter as a read-only property; it is assigned during
     * construction like the other initializers.
     */
    val request: Maybe<InstantExtensionRequest> = request
    /**
     * Inside apply, headers.forEach walks the vararg of response pairs, which shadows the request
     * headers property. Each pair is added through the builder's headers extension.
     */
    override fun status(status: Int, mediaType: String?, body: Any?, vararg headers: Pair<String, Any?>): Nothing = throw RequestHandledSignal(RestResponse.ResponseBuilder.create<Any?>(status).entity(body).type(mediaType).apply { headers.forEach { headers(it.first, it.second) } }.build())

    /**
     * Sends two values: one as the JSON body and one as the "headerValue" response header. Both use
     * the extension converters rather than the default ones.
     */
    fun ok(body: Instant, headerValue: Instant): Nothing = status(200, MediaType.APPLICATION_JSON, body.asJson().asString(dependencyContainer.objectMapper), "headerValue" to headerValue.asStringFromInstant())

    /**
     * The shared mapper turns the OperationError into JSON text before it becomes the entity.
     */
    fun badRequest(body: OperationError): Nothing = status(400, MediaType.APPLICATION_JSON, body.asJson().asString(dependencyContainer.objectMapper))

}
