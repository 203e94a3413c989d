/*
 * Builds the RESTEasy Reactive response for deleting a rating. The constructor is private, so
 * instances come only from the companion factories.
 */
package com.soldanix.example.rating.testsupport.server

import com.soldanix.example.rating.testsupport.model.ApplicationError
import com.soldanix.example.rating.testsupport.model.InvalidInputError
import org.jboss.resteasy.reactive.RestResponse

class DeleteMovieRatingResponse private constructor(
    val response: RestResponse<*>,
) {
    companion object {
        /**
         * Every named factory delegates here with a fixed code, and error bodies are first
         * converted with toJsonNode.
         */
        fun status(status: Int, body: Any?): DeleteMovieRatingResponse =
            RestResponse
                .ResponseBuilder
                .create<Any?>(RestResponse.Status.fromStatusCode(status), body)
                .build().let(::DeleteMovieRatingResponse)

        /**
         * A 204 reply carries no entity, so the body is null.
         */
        fun noContent(): DeleteMovieRatingResponse = status(204, null)
        fun badRequest(body: InvalidInputError): DeleteMovieRatingResponse = status(400, body.toJsonNode())
        fun notFound(body: ApplicationError): DeleteMovieRatingResponse = status(404, body.toJsonNode())
    }
}
