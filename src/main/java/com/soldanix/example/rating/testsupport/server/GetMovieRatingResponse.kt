/*
 * Builds the RESTEasy Reactive response for reading a movie rating. It offers 200 with the
 * MovieRating as JSON, or 400 and 404 error replies, and the private constructor leaves the
 * companion factories as the only way to create one.
 */
package com.soldanix.example.rating.testsupport.server

import com.soldanix.example.rating.testsupport.model.ApplicationError
import com.soldanix.example.rating.testsupport.model.InvalidInputError
import com.soldanix.example.rating.testsupport.model.MovieRating
import org.jboss.resteasy.reactive.RestResponse

class GetMovieRatingResponse private constructor(
    val response: RestResponse<*>,
) {
    companion object {
        /**
         * Other codes can be sent directly through this general factory.
         */
        fun status(status: Int, body: Any?): GetMovieRatingResponse =
            RestResponse
                .ResponseBuilder
                .create<Any?>(RestResponse.Status.fromStatusCode(status), body)
                .build().let(::GetMovieRatingResponse)

        fun ok(body: MovieRating): GetMovieRatingResponse = status(200, body.toJsonNode())
        fun badRequest(body: InvalidInputError): GetMovieRatingResponse = status(400, body.toJsonNode())
        fun notFound(body: ApplicationError): GetMovieRatingResponse = status(404, body.toJsonNode())
    }
}
