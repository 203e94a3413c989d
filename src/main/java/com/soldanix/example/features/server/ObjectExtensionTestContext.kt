package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.BaseObjectExtension
import com.soldanix.quarkus.kotlin.openapi.RequestContext
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.ResponseWithGenericStatus
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.headers
import jakarta.ws.rs.core.HttpHeaders
import org.jboss.resteasy.reactive.RestResponse

/**
 * Context for GET /features/misc/objectExtensionTest, which has no parameters and no body.
 * Every responder throws RequestHandledSignal and never returns.
 */
class ObjectExtensionTestContext(
    private val headers: HttpHeaders,
    private val dependencyContainer: DependencyContainer,
) : RequestContext, ResponseWithGenericStatus {
    override val requestMethod: String = "get"
    override val requestPath: String = "/features/misc/objectExtensionTest"

    override fun status(status: Int, mediaType: String?, body: Any?, vararg headers: Pair<String, Any?>): Nothing {
        val builder = RestResponse.ResponseBuilder.create<Any?>(status).entity(body).type(mediaType)
        // this headers is the vararg of response headers, which shadows the request headers property
        headers.forEach { builder.headers(it.first, it.second) }
        throw RequestHandledSignal(builder.build())
    }

    fun ok(body: BaseObjectExtension): Nothing =
        status(200, "application/json", body.asJson().asString(dependencyContainer.objectMapper))

    /**
     * Only the first value of a repeated header is returned, and null when it is absent.
     */
    override fun rawHeaderValue(name: String): String? = headers.getRequestHeader(name)?.firstOrNull()

    override fun rawHeaderValues(name: String): List<String> = headers.getRequestHeader(name) ?: emptyList()
}
