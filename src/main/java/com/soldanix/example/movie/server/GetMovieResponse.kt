/*
 * Holds the RestResponse for a single-movie lookup, and only the companion factories can create it
 * because the constructor is private. Each typed factory fixes one status code, converts its model
 * with toJsonNode, and then delegates to status().
 */
package com.soldanix.example.movie.server

import com.soldanix.example.movie.model.ApplicationError
import com.soldanix.example.movie.model.InvalidInputError
import com.soldanix.example.movie.model.Movie
import org.jboss.resteasy.reactive.RestResponse

class GetMovieResponse {
    val response: RestResponse<*>

    private constructor(response: RestResponse<*>) {
        this.response = response
    }

    companion object {
        /**
         * Covers codes that have no named factory. The body is passed on as given, with no JSON
         * conversion.
         */
        fun status(status: Int, body: Any?): GetMovieResponse {
            val response = RestResponse.ResponseBuilder.create<Any?>(RestResponse.Status.fromStatusCode(status), body).build()
            return GetMovieResponse(response)
        }
        fun ok(body: Movie): GetMovieResponse {
            return status(200, body.toJsonNode())
        }
        fun badRequest(body: InvalidInputError): GetMovieResponse {
            return status(400, body.toJsonNode())
        }
        fun notFound(body: ApplicationError): GetMovieResponse {
            return status(404, body.toJsonNode())
        }
    }
}
