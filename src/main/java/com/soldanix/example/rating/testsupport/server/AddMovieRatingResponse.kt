/*
 * Builds the RESTEasy Reactive response for adding a rating. The constructor is private, so
 * instances come only from the companion factories, and each of them funnels into status.
 */
package com.soldanix.example.rating.testsupport.server

import com.soldanix.example.rating.testsupport.model.ApplicationError
import com.soldanix.example.rating.testsupport.model.InvalidInputError
import org.jboss.resteasy.reactive.RestResponse

class AddMovieRatingResponse private constructor(
    val response: RestResponse<*>,
) {
    companion object {
        /**
         * Maps the integer code to a RestResponse status and attaches body unchanged as the
         * entity.
         */
        fun status(status: Int, body: Any?): AddMovieRatingResponse =
            RestResponse
                .ResponseBuilder
                .create<Any?>(RestResponse.Status.fromStatusCode(status), body)
                .build().let(::AddMovieRatingResponse)

        fun noContent(): AddMovieRatingResponse = status(204, null)
        fun badRequest(body: InvalidInputError): AddMovieRatingResponse = status(400, body.toJsonNode())
        fun notFound(body: ApplicationError): AddMovieRatingResponse = status(404, body.toJsonNode())
    }
}
