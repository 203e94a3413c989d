package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.OperationError
import com.soldanix.example.features.server.model.ParametersOptionalNullable200Response
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestContext
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.ResponseWithGenericStatus
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.headers
import jakarta.ws.rs.core.HttpHeaders
import org.jboss.resteasy.reactive.RestResponse

/**
 * Context for GET /features/parameters/optionalNullable.
 * The request stays wrapped in Maybe, so the delegate decides how invalid parameters are answered.
 * Every responder throws RequestHandledSignal and never returns.
 */
class ParametersOptionalNullableContext(
    val request: Maybe<ParametersOptionalNullableRequest>,
    private val headers: HttpHeaders,
    private val dependencyContainer: DependencyContainer,
) : RequestContext, ResponseWithGenericStatus {
    override val requestMethod: String = "get"
    override val requestPath: String = "/features/parameters/optionalNullable"

    override fun status(status: Int, mediaType: String?, body: Any?, vararg headers: Pair<String, Any?>): Nothing {
        val builder = RestResponse.ResponseBuilder.create<Any?>(status).entity(body).type(mediaType)
        // this headers is the vararg of response headers, which shadows the request headers property
        headers.forEach { builder.headers(it.first, it.second) }
        throw RequestHandledSignal(builder.build())
    }

    fun ok(body: ParametersOptionalNullable200Response): Nothing =
        status(200, "application/json", body.asJson().asString(dependencyContainer.objectMapper))

    fun badRequest(body: OperationError): Nothing =
        status(400, "application/json", body.asJson().asString(dependencyContainer.objectMapper))

    /**
     * Only the first value of a repeated header is returned, and null when it is absent.
     */
    override fun rawHeaderValue(name: String): String? = headers.getRequestHeader(name)?.firstOrNull()

    override fun rawHeaderValues(name: String): List<String> = headers.getRequestHeader(name) ?: emptyList()
}
