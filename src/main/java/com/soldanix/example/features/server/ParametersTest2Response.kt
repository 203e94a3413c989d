/*
 * Wraps a RestResponse for one operation, and it can only be built through companion factories.
 * The 204 success path has no body and sends two list-valued headers. The 400 path sends an
 * OperationError as JSON. Each factory goes through status, which passes every header pair to the
 * builder.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.OperationError
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.headers
import org.jboss.resteasy.reactive.RestResponse

class ParametersTest2Response private constructor(
    val response: RestResponse<*>
) {

    companion object {

        fun status(status: Int, mediaType: String? = null, body: Any? = null, vararg headers: Pair<String, Any?>): ParametersTest2Response {
            val builder = RestResponse.ResponseBuilder.create(RestResponse.Status.fromStatusCode(status), body)
                .type(mediaType)

            headers.forEach {
                builder.headers(it.first, it.second)
            }

            return ParametersTest2Response(builder.build())
        }

        fun noContent(xFirstHeader: List<String>, xSecondHeader: List<Int?>?): ParametersTest2Response {

            // Each list element is converted separately, so every header value is a list of
            // strings. A null second list stays null, and null elements inside it stay null as
            // well.
            val params = arrayOf(
                "X-FIRST-HEADER" to xFirstHeader.map { it.asString() },
                "X-SECOND-HEADER" to xSecondHeader?.map { it?.asString() },
            )

            return status(204, null, null, *params)
        }

        fun badRequest(body: OperationError): ParametersTest2Response {
            return status(400, "application/json", body.asJson())
        }
    }

}
