/*
 * Carries one GET to /features/validation/stringLength, holding the request, the JAX-RS headers
 * and the dependency container. Replies go through status, which builds a RestResponse and throws
 * it inside RequestHandledSignal, so a reply call never returns. Unlike the split contexts,
 * success here is 204 with neither body nor media type, and only the 400 error is serialized to
 * JSON.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.OperationError
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestContext
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.ResponseWithGenericStatus
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.headers
import jakarta.ws.rs.core.HttpHeaders
import org.jboss.resteasy.reactive.RestResponse

public class StringLengthValidationContext(
    public val request: Maybe<StringLengthValidationRequest>,
    private val headers: HttpHeaders,
    private val dependencyContainer: DependencyContainer,
) : RequestContext, ResponseWithGenericStatus {
    public override val requestMethod: String = "get"
    public override val requestPath: String = "/features/validation/stringLength"

    public override fun status(
        status: Int,
        mediaType: String?,
        body: Any?,
        vararg headers: Pair<String, Any?>,
    ): Nothing {
        val builder = RestResponse.ResponseBuilder.create<Any?>(status).entity(body).type(mediaType)
        headers.forEach { builder.headers(it.first, it.second) }
        throw RequestHandledSignal(builder.build())
    }

    /**
     * Passing null for both media type and body gives a 204 reply with no entity and no media
     * type.
     */
    public fun noContent(): Nothing = status(204, null, null)

    public fun badRequest(body: OperationError): Nothing =
        status(400, "application/json", body.asJson().asString(dependencyContainer.objectMapper))

    public override fun rawHeaderValue(name: String): String? = headers.getRequestHeader(name)?.firstOrNull()

    public override fun rawHeaderValues(name: String): List<String> = headers.getRequestHeader(name) ?: emptyList()
}
