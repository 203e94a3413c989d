/*
 * Wraps a RestResponse for one operation, and it can only be built through the companion
 * factories. Each factory picks a status and a JSON media type and calls status, which builds the
 * underlying response and applies any extra header pairs.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.OperationError
import com.soldanix.example.features.server.model.SimpleObject
import com.soldanix.quarkus.kotlin.openapi.headers
import org.jboss.resteasy.reactive.RestResponse

class JsonOptionalObjectResponse private constructor(
    val response: RestResponse<*>
) {

    companion object {

        fun status(status: Int, mediaType: String? = null, body: Any? = null, vararg headers: Pair<String, Any?>): JsonOptionalObjectResponse {
            val builder = RestResponse.ResponseBuilder.create(RestResponse.Status.fromStatusCode(status), body)
                .type(mediaType)

            headers.forEach {
                builder.headers(it.first, it.second)
            }

            return JsonOptionalObjectResponse(builder.build())
        }

        /**
         * A null SimpleObject gives a null body instead of a JSON node, and the response still
         * reports status 200 with the JSON media type.
         */
        fun ok(body: SimpleObject?): JsonOptionalObjectResponse {
            return status(200, "application/json", body?.asJson())
        }

        fun badRequest(body: OperationError): JsonOptionalObjectResponse {
            return status(400, "application/json", body.asJson())
        }
    }

}
