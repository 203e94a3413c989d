/*
 * Carries the RestResponse for a movie update. The constructor is private, so replies come only
 * from the companion factories.
 */
package com.soldanix.example.movie.server

import com.soldanix.example.movie.model.ApplicationError
import com.soldanix.example.movie.model.InvalidInputError
import com.soldanix.example.movie.model.Movie
import org.jboss.resteasy.reactive.RestResponse

class ModifyMovieResponse {
    val response: RestResponse<*>

    private constructor(response: RestResponse<*>) {
        this.response = response
    }

    companion object {
        fun status(status: Int, body: Any?): ModifyMovieResponse {
            val response = RestResponse.ResponseBuilder.create<Any?>(RestResponse.Status.fromStatusCode(status), body).build()
            return ModifyMovieResponse(response)
        }
        /**
         * A successful update returns the Movie model as JSON with 200, the same shape that
         * GetMovieResponse.ok produces.
         */
        fun ok(body: Movie): ModifyMovieResponse {
            return status(200, body.toJsonNode())
        }
        /**
         * Client errors are split by factory: InvalidInputError maps to 400, while notFound below
         * takes an ApplicationError and maps to 404.
         */
        fun badRequest(body: InvalidInputError): ModifyMovieResponse {
            return status(400, body.toJsonNode())
        }
        fun notFound(body: ApplicationError): ModifyMovieResponse {
            return status(404, body.toJsonNode())
        }
    }
}
