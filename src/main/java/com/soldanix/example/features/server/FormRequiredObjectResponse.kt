/*
 * Wraps a RestResponse for one operation, and it can only be created through the companion
 * factories because the constructor is private. Each named factory fixes a status code and a JSON
 * media type, converts its typed body to a JSON node, and passes it to status to build the
 * response.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.OperationError
import com.soldanix.example.features.server.model.SimpleForm
import com.soldanix.quarkus.kotlin.openapi.headers
import org.jboss.resteasy.reactive.RestResponse

class FormRequiredObjectResponse private constructor(
    val response: RestResponse<*>
) {

    companion object {

        fun status(status: Int, mediaType: String? = null, body: Any? = null, vararg headers: Pair<String, Any?>): FormRequiredObjectResponse {
            // Apply the media type first, then each header pair in the order the caller gave them.
            val builder = RestResponse.ResponseBuilder.create(RestResponse.Status.fromStatusCode(status), body)
                .type(mediaType)

            headers.forEach {
                builder.headers(it.first, it.second)
            }

            return FormRequiredObjectResponse(builder.build())
        }

        fun ok(body: SimpleForm): FormRequiredObjectResponse {
            return status(200, "application/json", body.asJson())
        }

        fun badRequest(body: OperationError): FormRequiredObjectResponse {
            return status(400, "application/json", body.asJson())
        }
    }

}
