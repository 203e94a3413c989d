/*
 * Wraps the RestResponse for a movie's list of ratings. Instances come only from the companion
 * factories, which fix the status code and turn models into JSON nodes before calling status().
 */
package com.soldanix.example.movie.server

import com.soldanix.example.movie.model.ApplicationError
import com.soldanix.example.movie.model.InvalidInputError
import com.soldanix.example.movie.model.RatingDown
import com.soldanix.quarkus.kotlin.openapi.fromList
import org.jboss.resteasy.reactive.RestResponse

class GetRatingsResponse {
    val response: RestResponse<*>

    private constructor(response: RestResponse<*>) {
        this.response = response
    }

    companion object {
        fun status(status: Int, body: Any?): GetRatingsResponse {
            val response = RestResponse.ResponseBuilder.create<Any?>(RestResponse.Status.fromStatusCode(status), body).build()
            return GetRatingsResponse(response)
        }
        fun ok(body: List<RatingDown>): GetRatingsResponse {
            // fromList applies toJsonNode to each RatingDown, and the status stays 200 even when
            // the list is empty.
            return status(200, body.fromList { it.toJsonNode() })
        }
        fun badRequest(body: InvalidInputError): GetRatingsResponse {
            return status(400, body.toJsonNode())
        }
        fun notFound(body: ApplicationError): GetRatingsResponse {
            return status(404, body.toJsonNode())
        }
        /**
         * The 502 reply takes an ApplicationError body, as notFound does, so callers choose the
         * code by factory rather than by body type.
         */
        fun badGateway(body: ApplicationError): GetRatingsResponse {
            return status(502, body.toJsonNode())
        }
    }
}
