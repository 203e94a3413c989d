/*
 * Wraps a RestResponse for a movie search; unlike the other response types its status builder is
 * private, so only the three factories below can create one.
 */
package com.soldanix.example.movie.server

import com.soldanix.example.movie.model.InvalidInputError
import com.soldanix.example.movie.model.Movie
import com.soldanix.quarkus.kotlin.openapi.fromList
import org.jboss.resteasy.reactive.RestResponse

public class FindMoviesResponse private constructor(
    val response: RestResponse<*>
) {
    public companion object {
        private fun status(status: Int, body: Any?): FindMoviesResponse =
            RestResponse.ResponseBuilder.create<Any?>(RestResponse.Status.fromStatusCode(status), body).build().let {
                    response -> FindMoviesResponse(response)
            }

        /**
         * Each movie becomes its own JSON node, and fromList gathers them into a single body.
         */
        public fun ok(body: List<Movie>): FindMoviesResponse =
            status(200, body.fromList { it.toJsonNode() })

        public fun badRequest(body: InvalidInputError): FindMoviesResponse =
            status(400, body.toJsonNode())

        /**
         * Lets a caller send an error body with any status code, not only 400.
         */
        public fun defaultStatus(status: Int, body: InvalidInputError): FindMoviesResponse =
            status(status, body.toJsonNode())
    }
}
