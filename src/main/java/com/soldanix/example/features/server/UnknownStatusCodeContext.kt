/*
 * Handles a GET on one fixed path. Header lookups read from the injected HttpHeaders. Any status
 * call ends the request by building a RestResponse and throwing it inside a RequestHandledSignal,
 * and status422 sends a bare 422 through the same path.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.RequestContext
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.ResponseWithGenericStatus
import com.soldanix.quarkus.kotlin.openapi.headers
import jakarta.ws.rs.core.HttpHeaders
import org.jboss.resteasy.reactive.RestResponse

/**
 * Generated context for the unknown status code operation.
 */
class UnknownStatusCodeContext(
    private val headers: HttpHeaders,
    private val dependencyContainer: DependencyContainer,
) : RequestContext, ResponseWithGenericStatus {

    override val requestMethod: String = "get"

    override val requestPath: String = "/features/generic/unknownStatusCode"

    override fun status(status: Int, mediaType: String?, body: Any?, vararg headers: Pair<String, Any?>): Nothing {
        val builder = RestResponse.ResponseBuilder.create<Any?>(status).entity(body).type(mediaType)

        headers.forEach { (key, value) ->
            builder.headers(key, value)
        }

        // The response leaves by exception, which is why status and status422 return Nothing and
        // no caller code after them runs.
        throw RequestHandledSignal(builder.build())
    }

    fun status422(): Nothing {
        status(422, null, null)
    }

    override fun rawHeaderValue(name: String): String? {
        // Repeated headers yield only their first value. A null lookup or an empty list gives
        // null.
        return headers.getRequestHeader(name)?.firstOrNull()
    }

    override fun rawHeaderValues(name: String): List<String> {
        return headers.getRequestHeader(name).orEmpty()
    }
}
