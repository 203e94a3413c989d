/*
 * Carries one POST to /features/split/test2, holding the request and the JAX-RS request headers.
 * Every reply helper ends in status, which builds a RestResponse and throws it inside
 * RequestHandledSignal instead of returning, so code after a reply call never runs. Response
 * bodies are first turned into a JSON string with the container's object mapper.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.OperationError
import com.soldanix.example.features.server.model.ReadOnlyObject
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestContext
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.ResponseWithGenericStatus
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.headers
import jakarta.ws.rs.core.HttpHeaders
import org.jboss.resteasy.reactive.RestResponse

public class SplitTest2Context(
    public val request: Maybe<SplitTest2Request>,
    private val headers: HttpHeaders,
    private val dependencyContainer: DependencyContainer,
) : RequestContext, ResponseWithGenericStatus {
    public override val requestMethod: String = "post"
    public override val requestPath: String = "/features/split/test2"

    public override fun status(
        status: Int,
        mediaType: String?,
        body: Any?,
        vararg headers: Pair<String, Any?>,
    ): Nothing {
        val builder = RestResponse.ResponseBuilder.create<Any?>(status).entity(body).type(mediaType)
        headers.forEach { builder.headers(it.first, it.second) }
        // Because the reply leaves by throwing, the Nothing return type lets ok or badRequest end
        // any branch.
        throw RequestHandledSignal(builder.build())
    }

    public fun ok(body: ReadOnlyObject): Nothing =
        status(200, "application/json", body.asJson().asString(dependencyContainer.objectMapper))

    public fun badRequest(body: OperationError): Nothing =
        status(400, "application/json", body.asJson().asString(dependencyContainer.objectMapper))

    /**
     * Only the first value of a repeated header is returned, and the result is null when the
     * lookup gives null or an empty list.
     */
    public override fun rawHeaderValue(name: String): String? = headers.getRequestHeader(name)?.firstOrNull()

    public override fun rawHeaderValues(name: String): List<String> = headers.getRequestHeader(name) ?: emptyList()
}
