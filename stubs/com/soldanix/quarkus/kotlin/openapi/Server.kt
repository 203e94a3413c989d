// Stand-in for the generator's runtime library (package com.soldanix.quarkus.kotlin.openapi), which is not
// fetched: the request and response plumbing, only the members this project calls, written from their call sites.
package com.soldanix.quarkus.kotlin.openapi

import org.jboss.resteasy.reactive.RestResponse

/** Carries a finished response out of a delegate, whose handlers return Nothing. */
class RequestHandledSignal(val response: RestResponse<*>) : RuntimeException(null, null, false, false)

interface RequestContext {
    val requestMethod: String
    val requestPath: String
    fun rawHeaderValue(name: String): String?
    fun rawHeaderValues(name: String): List<String>
}

interface ResponseWithGenericStatus {
    fun status(status: Int, mediaType: String?, body: Any?, vararg headers: Pair<String, Any?>): Nothing
}

interface PropertiesContainer {
    /** The number of properties received, or -1 for an instance not built from received JSON. */
    fun receivedPropertiesCount(): Int
}

/** Adds a response header: one value per element of a list, none for null. */
fun <T> RestResponse.ResponseBuilder<T>.headers(name: String, value: Any?): RestResponse.ResponseBuilder<T> = apply {
    when (value) {
        null -> {}
        is Iterable<*> -> value.forEach { header(name, it) }
        else -> header(name, value)
    }
}
