/*
 * Wraps a built RestResponse for an operation that returns a required SimpleEnum as plain text.
 * Instances come only from the companion factories, where ok and badRequest fix the status and
 * media type and then delegate to status.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.OperationError
import com.soldanix.example.features.server.model.SimpleEnum
import com.soldanix.quarkus.kotlin.openapi.headers
import org.jboss.resteasy.reactive.RestResponse

class PlainRequiredEnumResponse private constructor(val response: RestResponse<*>) {
    companion object {

        fun status(
            status: Int,
            mediaType: String? = null,
            body: Any? = null,
            vararg headers: Pair<String, Any?>
        ): PlainRequiredEnumResponse {
            // Each vararg header pair goes, name then value, to the imported headers extension on
            // the same builder before build.
            val response = RestResponse.ResponseBuilder
                .create(RestResponse.Status.fromStatusCode(status), body)
                .type(mediaType)
                .apply { headers.forEach { headers(it.first, it.second) } }
                .build()

            return PlainRequiredEnumResponse(response)
        }

        /**
         * The parameter is non-null, so a 200 from here carries whatever body.asString returns.
         */
        fun ok(body: SimpleEnum): PlainRequiredEnumResponse {
            return status(200, "text/plain", body.asString())
        }

        fun badRequest(body: OperationError): PlainRequiredEnumResponse {
            return status(400, "application/json", body.asJson())
        }

    }
}
