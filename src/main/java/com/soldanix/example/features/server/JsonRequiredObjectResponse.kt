/*
 * Wraps a RestResponse for one operation, and the private constructor means it can only be built
 * through the companion factories. Each factory fixes a status and a JSON media type, turns its
 * typed body into a JSON node, and hands it to status.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.OperationError
import com.soldanix.example.features.server.model.SimpleObject
import com.soldanix.quarkus.kotlin.openapi.headers
import org.jboss.resteasy.reactive.RestResponse

class JsonRequiredObjectResponse private constructor(
    val response: RestResponse<*>
) {

    companion object {

        fun status(status: Int, mediaType: String? = null, body: Any? = null, vararg headers: Pair<String, Any?>): JsonRequiredObjectResponse {
            val builder = RestResponse.ResponseBuilder.create(RestResponse.Status.fromStatusCode(status), body)
                .type(mediaType)

            headers.forEach {
                builder.headers(it.first, it.second)
            }

            return JsonRequiredObjectResponse(builder.build())
        }

        /**
         * The success body must be a non-null SimpleObject, so the 200 response always comes from
         * that object's asJson.
         */
        fun ok(body: SimpleObject): JsonRequiredObjectResponse {
            return status(200, "application/json", body.asJson())
        }

        fun badRequest(body: OperationError): JsonRequiredObjectResponse {
            return status(400, "application/json", body.asJson())
        }
    }

}
