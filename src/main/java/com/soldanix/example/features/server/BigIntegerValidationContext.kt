/*
 * Holds the parsed input of one GET request, the raw request headers and the shared ObjectMapper.
 * The input stays in Maybe, so a parse failure still reaches the handler. The handler reads
 * request or header values, then calls noContent or badRequest. Both go through status, which
 * builds a RestResponse and throws it inside RequestHandledSignal, so control never comes back to
 * the caller.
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

/**
 * Context for GET /features/validation/bigInteger; every response helper ends handling by throwing.
 */
public class BigIntegerValidationContext(
    public val request: Maybe<BigIntegerValidationRequest>,
    private val headers: HttpHeaders,
    private val dependencyContainer: DependencyContainer,
) : RequestContext, ResponseWithGenericStatus {
    public override val requestMethod: String = "get"

    public override val requestPath: String = "/features/validation/bigInteger"

    /**
     * Here the vararg headers shadows the private request headers, so the loop only sees the
     * response header pairs passed by the caller.
     */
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
     * Returns the first value when a header repeats, and null when it is absent.
     */
    public override fun rawHeaderValue(name: String): String? = headers.getRequestHeader(name)?.firstOrNull()

    /**
     * Returns an empty list, never null, when the header is absent.
     */
    public override fun rawHeaderValues(name: String): List<String> = headers.getRequestHeader(name) ?: emptyList()

    /**
     * Passes a null media type and a null entity.
     */
    public fun noContent(): Nothing = status(204, null, null)

    /**
     * The entity is the JSON string written by the shared mapper, not the OperationError object
     * itself.
     */
    public fun badRequest(body: OperationError): Nothing =
        status(400, "application/json", body.asJson().asString(dependencyContainer.objectMapper))
}
