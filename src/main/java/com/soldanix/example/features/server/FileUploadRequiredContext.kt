/*
 * Ties a POST request whose required body is raw bytes to the responses its handler may send. The
 * parsed request stays in Maybe, and header values are read straight from HttpHeaders. The shared
 * ObjectMapper turns OperationError values into JSON text. Every responder funnels into status,
 * which builds the RestResponse and throws RequestHandledSignal. Its Nothing return type makes any
 * code after a responder call unreachable.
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

class FileUploadRequiredContext(
    val request: Maybe<FileUploadRequiredRequest>,
    private val headers: HttpHeaders,
    private val dependencyContainer: DependencyContainer,
): RequestContext, ResponseWithGenericStatus {
    override val requestMethod = "post"
    override val requestPath = "/features/octet/required/fileUpload"

    override fun status(status: Int, mediaType: String?, body: Any?, vararg headers: Pair<String, Any?>): Nothing {
        val response = RestResponse.ResponseBuilder.create<Any?>(status)
            .entity(body)
            .type(mediaType)
            .apply {
                // Inside apply, headers is the vararg of response pairs, not the request headers
                // property, and this is the builder, so each pair is added to the response.
                headers.forEach {
                    this.headers(it.first, it.second)
                }
            }.build()
        throw RequestHandledSignal(response)
    }

    /**
     * An omitted argument and an explicit null both send an empty array, so the 200 response
     * always carries a byte entity.
     */
    fun ok(body: ByteArray? = ByteArray(0)): Nothing {
        status(200, "application/octet-stream", body ?: ByteArray(0))
    }

    fun badRequest(body: OperationError): Nothing {
        status(400, "application/json", body.asJson().asString(dependencyContainer.objectMapper))
    }

    /**
     * Uses the same JSON error body as badRequest, only with status 500.
     */
    fun internalServerError(body: OperationError): Nothing {
        status(500, "application/json", body.asJson().asString(dependencyContainer.objectMapper))
    }

    override fun rawHeaderValue(name: String): String? = headers.getRequestHeader(name)?.firstOrNull()

    /**
     * Returns an empty list when the header is absent.
     */
    override fun rawHeaderValues(name: String): List<String> = headers.getRequestHeader(name) ?: listOf()
}
