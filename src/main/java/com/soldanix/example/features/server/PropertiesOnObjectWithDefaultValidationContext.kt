/*
 * Serves POST /features/validation/propertiesOnObjectWithDefault. It keeps the request in a Maybe,
 * the raw HttpHeaders and the dependency container that supplies the JSON mapper. Callers end the
 * exchange through noContent, badRequest or status. All of them build a RestResponse and throw
 * RequestHandledSignal, so the handler never gets a normal return from these calls.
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

public class PropertiesOnObjectWithDefaultValidationContext(
    public val request: Maybe<PropertiesOnObjectWithDefaultValidationRequest>,
    private val headers: HttpHeaders,
    private val dependencyContainer: DependencyContainer
) : RequestContext, ResponseWithGenericStatus {
    public override val requestMethod: String = "post"

    public override val requestPath: String = "/features/validation/propertiesOnObjectWithDefault"

    public override fun status(
        status: Int,
        mediaType: String?,
        body: Any?,
        vararg headers: Pair<String, Any?>
    ): Nothing {
        // The generic builder accepts any entity type, so the same path works for a String body,
        // an arbitrary object or no body at all.
        val builder = RestResponse.ResponseBuilder.create<Any?>(status).entity(body).type(mediaType)
        headers.forEach { builder.headers(it.first, it.second) }
        throw RequestHandledSignal(builder.build())
    }

    /**
     * The result is null both when the header is absent and when it has no values.
     */
    public override fun rawHeaderValue(name: String): String? = headers.getRequestHeader(name)?.firstOrNull()

    public override fun rawHeaderValues(name: String): List<String> = headers.getRequestHeader(name)?: emptyList()

    public fun noContent(): Nothing {
        // This is the success path: an empty 204 response.
        return status(204, null, null)
    }

    public fun badRequest(body: OperationError): Nothing {
        // The error is serialized to a JSON string before it reaches the builder, and the media
        // type is fixed to application/json.
        return status(400, "application/json", body.asJson().asString(dependencyContainer.objectMapper))
    }
}
