/*
 * Wraps a RESTEasy Reactive RestResponse for the add-movie call, built only through companion
 * factories that set each outcome's status code and JSON body.
 */
package com.soldanix.example.movie.server

import com.soldanix.example.movie.model.InvalidInputError
import com.soldanix.example.movie.model.Movie
import org.jboss.resteasy.reactive.RestResponse

public class AddMovieResponse private constructor(
    val response: RestResponse<*>
) {
    public companion object {
        /**
         * Looks up the status from its numeric code and builds the response with the given body.
         */
        public fun status(status: Int, body: Any?): AddMovieResponse =
            RestResponse.ResponseBuilder.create<Any?>(RestResponse.Status.fromStatusCode(status), body).build().let {
                    response -> AddMovieResponse(response)
            }

        public fun ok(body: Movie): AddMovieResponse =
            status(200, body.toJsonNode())

        public fun badRequest(body: InvalidInputError): AddMovieResponse =
            status(400, body.toJsonNode())
    }
}
