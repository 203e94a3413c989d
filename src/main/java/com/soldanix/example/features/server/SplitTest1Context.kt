/*
 * Carries one POST to /features/split/test1, holding the incoming request, the JAX-RS request
 * headers and the dependency container. Every reply helper ends in status, which builds a
 * RestResponse and throws it inside RequestHandledSignal, so no caller code after a reply runs.
 * JSON bodies are turned into strings with the container's object mapper before they reach the
 * builder. Header lookups read straight from the JAX-RS headers.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.ObjectWithReadOnlyPropertyDown
import com.soldanix.example.features.server.model.OperationError
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestContext
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.ResponseWithGenericStatus
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.headers
import jakarta.ws.rs.core.HttpHeaders
import org.jboss.resteasy.reactive.RestResponse

public class SplitTest1Context(
    public val request: Maybe<SplitTest1Request>,
    private val headers: HttpHeaders,
    private val dependencyContainer: DependencyContainer,
) : RequestContext, ResponseWithGenericStatus {
    public override val requestMethod: String = "post"
    public override val requestPath: String = "/features/split/test1"

    public override fun status(
        status: Int,
        mediaType: String?,
        body: Any?,
        vararg headers: Pair<String, Any?>,
    ): Nothing {
        val builder = RestResponse.ResponseBuilder.create<Any?>(status).entity(body).type(mediaType)
        // Each pair is handed to the builder in the order given, and a repeated name leads to a
        // separate call for each pair.
        headers.forEach { builder.headers(it.first, it.second) }
        throw RequestHandledSignal(builder.build())
    }

    /**
     * Unlike the other split contexts, the body is optional here: a null body skips asJson through
     * the safe call and leaves asString to handle the null receiver.
     */
    public fun ok(body: ObjectWithReadOnlyPropertyDown? = null): Nothing =
        status(200, "application/json", body?.asJson().asString(dependencyContainer.objectMapper))

    public fun badRequest(body: OperationError): Nothing =
        status(400, "application/json", body.asJson().asString(dependencyContainer.objectMapper))

    public override fun rawHeaderValue(name: String): String? = headers.getRequestHeader(name)?.firstOrNull()

    public override fun rawHeaderValues(name: String): List<String> = headers.getRequestHeader(name) ?: emptyList()
}
