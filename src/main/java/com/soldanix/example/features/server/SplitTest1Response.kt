/*
 * Wraps a built RestResponse for an operation whose 200 body is an optional
 * ObjectWithReadOnlyPropertyDown and whose 400 body is an OperationError, both sent as
 * application/json. The companion factories are the only way to create an instance, and all of
 * them route through status.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.ObjectWithReadOnlyPropertyDown
import com.soldanix.example.features.server.model.OperationError
import com.soldanix.quarkus.kotlin.openapi.headers
import org.jboss.resteasy.reactive.RestResponse

class SplitTest1Response private constructor(val response: RestResponse<*>) {
    companion object {

        fun status(
            status: Int,
            mediaType: String? = null,
            body: Any? = null,
            vararg headers: Pair<String, Any?>
        ): SplitTest1Response {
            // The status code is mapped to a RestResponse.Status, then the media type and any
            // header pairs are set on the same builder.
            val response = RestResponse.ResponseBuilder
                .create(RestResponse.Status.fromStatusCode(status), body)
                .type(mediaType)
                .apply { headers.forEach { headers(it.first, it.second) } }
                .build()

            return SplitTest1Response(response)
        }

        /**
         * A null body gives a 200 with a null entity that is still labelled application/json.
         */
        fun ok(body: ObjectWithReadOnlyPropertyDown?): SplitTest1Response {
            return status(200, "application/json", body?.asJson())
        }

        fun badRequest(body: OperationError): SplitTest1Response {
            return status(400, "application/json", body.asJson())
        }

    }
}
