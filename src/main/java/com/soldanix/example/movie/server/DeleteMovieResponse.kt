/*
 * Wraps a RestResponse for deleting a movie, with factories for 204, 400 and 404 that set each
 * status and turn error bodies into JSON.
 */
package com.soldanix.example.movie.server

import com.soldanix.example.movie.model.ApplicationError
import com.soldanix.example.movie.model.InvalidInputError
import org.jboss.resteasy.reactive.RestResponse

public class DeleteMovieResponse private constructor(
    val response: RestResponse<*>
) {
    public companion object {
        /**
         * Every factory below goes through this builder; it is public, so any numeric code can
         * also be used directly.
         */
        public fun status(status: Int, body: Any?): DeleteMovieResponse =
            RestResponse.ResponseBuilder.create<Any?>(RestResponse.Status.fromStatusCode(status), body).build().let {
                    response -> DeleteMovieResponse(response)
            }

        public fun noContent(): DeleteMovieResponse =
            status(204, null)

        /**
         * The error body is turned into JSON by its own toJsonNode before it is set.
         */
        public fun badRequest(body: InvalidInputError): DeleteMovieResponse =
            status(400, body.toJsonNode())

        public fun notFound(body: ApplicationError): DeleteMovieResponse =
            status(404, body.toJsonNode())
    }
}
