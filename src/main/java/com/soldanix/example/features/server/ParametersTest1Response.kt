/*
 * Wraps a RestResponse for one operation, and it can only be built through companion factories.
 * The success path sends 204 with no media type and no body, and returns its inputs as three
 * X-*-HEADER headers. The error path sends 400 with a JSON body. Every factory ends in status,
 * which applies the header pairs to the builder in order.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.OperationError
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.headers
import org.jboss.resteasy.reactive.RestResponse

class ParametersTest1Response private constructor(
    val response: RestResponse<*>
) {

    companion object {

        fun status(status: Int, mediaType: String? = null, body: Any? = null, vararg headers: Pair<String, Any?>): ParametersTest1Response {
            val builder = RestResponse.ResponseBuilder.create(RestResponse.Status.fromStatusCode(status), body)
                .type(mediaType)

            headers.forEach {
                builder.headers(it.first, it.second)
            }

            return ParametersTest1Response(builder.build())
        }

        fun noContent(xFirstHeader: String, xSecondHeader: Int?, xThirdHeader: Int?): ParametersTest1Response {

            // Nullable inputs are not converted when absent, so their pair still reaches status,
            // but with a null value.
            val params = arrayOf(
                "X-FIRST-HEADER" to xFirstHeader.asString(),
                "X-SECOND-HEADER" to xSecondHeader?.asString(),
                "X-THIRD-HEADER" to xThirdHeader?.asString(),
            )

            return status(204, null, null, *params)
        }

        fun badRequest(body: OperationError): ParametersTest1Response {
            return status(400, "application/json", body.asJson())
        }
    }

}
