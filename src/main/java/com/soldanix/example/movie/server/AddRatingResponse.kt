/*
 * Wraps a RestResponse for adding a rating; callers pick one factory per outcome, and each factory
 * sets the status code and turns an error body into JSON.
 */
package com.soldanix.example.movie.server

import com.soldanix.example.movie.model.ApplicationError
import com.soldanix.example.movie.model.InvalidInputError
import org.jboss.resteasy.reactive.RestResponse

public class AddRatingResponse private constructor(
    val response: RestResponse<*>
) {
    public companion object {
        /**
         * This builder is public, so callers can also send codes that the named factories below
         * don't cover.
         */
        public fun status(status: Int, body: Any?): AddRatingResponse =
            RestResponse.ResponseBuilder.create<Any?>(RestResponse.Status.fromStatusCode(status), body).build().let {
                    response -> AddRatingResponse(response)
            }

        /**
         * A 204 response has no body, so null is passed.
         */
        public fun noContent(): AddRatingResponse =
            status(204, null)

        public fun badRequest(body: InvalidInputError): AddRatingResponse =
            status(400, body.toJsonNode())

        public fun notFound(body: ApplicationError): AddRatingResponse =
            status(404, body.toJsonNode())

        public fun badGateway(body: ApplicationError): AddRatingResponse =
            status(502, body.toJsonNode())
    }
}
