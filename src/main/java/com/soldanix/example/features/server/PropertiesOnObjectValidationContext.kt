/*
 * Handles the exchange for POST /features/validation/propertiesOnObject. It holds the request
 * wrapped in Maybe, reads raw headers from the injected HttpHeaders and offers response helpers.
 * Each helper passes its status, media type and body to status, which ends the request by throwing
 * the built response instead of returning it.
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

public class PropertiesOnObjectValidationContext(
    public val request: Maybe<PropertiesOnObjectValidationRequest>,
    private val headers: HttpHeaders,
    private val dependencyContainer: DependencyContainer
) : RequestContext, ResponseWithGenericStatus {
    public override val requestMethod: String = "post"

    public override val requestPath: String = "/features/validation/propertiesOnObject"

    public override fun status(
        status: Int,
        mediaType: String?,
        body: Any?,
        vararg headers: Pair<String, Any?>
    ): Nothing {
        val builder = RestResponse.ResponseBuilder.create<Any?>(status).entity(body).type(mediaType)
        // Header pairs are passed to the headers extension one at a time, in the order the caller
        // gave them.
        headers.forEach { builder.headers(it.first, it.second) }
        throw RequestHandledSignal(builder.build())
    }

    /**
     * A repeated header yields only its first value here; rawHeaderValues returns them all.
     */
    public override fun rawHeaderValue(name: String): String? = headers.getRequestHeader(name)?.firstOrNull()

    /**
     * The Elvis operator makes a missing header return an empty list instead of null.
     */
    public override fun rawHeaderValues(name: String): List<String> = headers.getRequestHeader(name)?: emptyList()

    public fun noContent(): Nothing {
        // Status 204 is sent with a null media type and a null body.
        return status(204, null, null)
    }

    public fun badRequest(body: OperationError): Nothing {
        return status(400, "application/json", body.asJson().asString(dependencyContainer.objectMapper))
    }
}
