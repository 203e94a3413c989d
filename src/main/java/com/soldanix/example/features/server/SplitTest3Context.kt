/*
 * Carries one POST to /features/split/test3, with the request, the JAX-RS headers and the
 * dependency container that supplies the object mapper. Replies go through status, which builds a
 * RestResponse from the code, media type, body and extra headers, then throws it inside
 * RequestHandledSignal. A call to ok sends 200 with the mixed object as a JSON string, and
 * badRequest sends 400 with an OperationError.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.MixedObjectDown
import com.soldanix.example.features.server.model.OperationError
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestContext
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.ResponseWithGenericStatus
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.headers
import jakarta.ws.rs.core.HttpHeaders
import org.jboss.resteasy.reactive.RestResponse

public class SplitTest3Context(
    public val request: Maybe<SplitTest3Request>,
    private val headers: HttpHeaders,
    private val dependencyContainer: DependencyContainer,
) : RequestContext, ResponseWithGenericStatus {
    public override val requestMethod: String = "post"
    public override val requestPath: String = "/features/split/test3"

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

    public fun ok(body: MixedObjectDown): Nothing =
        status(200, "application/json", body.asJson().asString(dependencyContainer.objectMapper))

    public fun badRequest(body: OperationError): Nothing =
        status(400, "application/json", body.asJson().asString(dependencyContainer.objectMapper))

    public override fun rawHeaderValue(name: String): String? = headers.getRequestHeader(name)?.firstOrNull()

    /**
     * Returns every value of the header, or an empty list when the lookup gives null, so callers
     * need no null check.
     */
    public override fun rawHeaderValues(name: String): List<String> = headers.getRequestHeader(name) ?: emptyList()
}
