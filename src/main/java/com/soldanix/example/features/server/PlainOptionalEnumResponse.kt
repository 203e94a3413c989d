/*
 * Wraps a built RestResponse for an operation that returns an optional SimpleEnum as plain text.
 * The private constructor means the companion factories are the only way to create an instance. ok
 * and badRequest only fix the status and media type, then delegate to status.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.OperationError
import com.soldanix.example.features.server.model.SimpleEnum
import com.soldanix.quarkus.kotlin.openapi.headers
import org.jboss.resteasy.reactive.RestResponse

class PlainOptionalEnumResponse private constructor(val response: RestResponse<*>) {
    companion object {

        fun status(
            status: Int,
            mediaType: String? = null,
            body: Any? = null,
            vararg headers: Pair<String, Any?>
        ): PlainOptionalEnumResponse {
            // Each header pair is passed, name then value, to the imported headers extension on
            // the builder before build.
            val response = RestResponse.ResponseBuilder
                .create(RestResponse.Status.fromStatusCode(status), body)
                .type(mediaType)
                .apply { headers.forEach { headers(it.first, it.second) } }
                .build()

            return PlainOptionalEnumResponse(response)
        }

        /**
         * A null enum still gives a 200, with a null entity, because the safe call passes null
         * through.
         */
        fun ok(body: SimpleEnum?): PlainOptionalEnumResponse {
            return status(200, "text/plain", body?.asString())
        }

        fun badRequest(body: OperationError): PlainOptionalEnumResponse {
            return status(400, "application/json", body.asJson())
        }

    }
}
