/*
 * Wraps a built RestResponse for an operation that returns a required ReadOnlyObject or an
 * OperationError. Each body is serialized with asJson and sent as application/json. The private
 * constructor leaves the companion factories, which all route through status, as the only way in.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.OperationError
import com.soldanix.example.features.server.model.ReadOnlyObject
import com.soldanix.quarkus.kotlin.openapi.headers
import org.jboss.resteasy.reactive.RestResponse

class SplitTest2Response private constructor(val response: RestResponse<*>) {
    companion object {

        fun status(
            status: Int,
            mediaType: String? = null,
            body: Any? = null,
            vararg headers: Pair<String, Any?>
        ): SplitTest2Response {
            // Header pairs are applied in the order given, after the media type, through the
            // imported headers extension.
            val response = RestResponse.ResponseBuilder
                .create(RestResponse.Status.fromStatusCode(status), body)
                .type(mediaType)
                .apply { headers.forEach { headers(it.first, it.second) } }
                .build()

            return SplitTest2Response(response)
        }

        /**
         * Unlike SplitTest1Response, this body cannot be null.
         */
        fun ok(body: ReadOnlyObject): SplitTest2Response {
            return status(200, "application/json", body.asJson())
        }

        fun badRequest(body: OperationError): SplitTest2Response {
            return status(400, "application/json", body.asJson())
        }

    }
}
