/*
 * Wraps a RestResponse for deleting a rating, with factories for 204, 400, 404 and 502 that set
 * each status code and turn error bodies into JSON.
 */
package com.soldanix.example.movie.server

import com.soldanix.example.movie.model.ApplicationError
import com.soldanix.example.movie.model.InvalidInputError
import org.jboss.resteasy.reactive.RestResponse

public class DeleteRatingResponse private constructor(
    val response: RestResponse<*>
) {
    public companion object {
        /**
         * Every factory below goes through this builder; it is public, so callers may also pass
         * other codes.
         */
        public fun status(status: Int, body: Any?): DeleteRatingResponse =
            RestResponse.ResponseBuilder.create<Any?>(RestResponse.Status.fromStatusCode(status), body).build().let {
                    response -> DeleteRatingResponse(response)
            }

        /**
         * A 204 response carries no body, so null is passed.
         */
        public fun noContent(): DeleteRatingResponse =
            status(204, null)

        public fun badRequest(body: InvalidInputError): DeleteRatingResponse =
            status(400, body.toJsonNode())

        public fun notFound(body: ApplicationError): DeleteRatingResponse =
            status(404, body.toJsonNode())

        /**
         * Uses the same ApplicationError body as notFound, but with status 502.
         */
        public fun badGateway(body: ApplicationError): DeleteRatingResponse =
            status(502, body.toJsonNode())
    }
}
