/*
 * Lists the HTTP outcomes of deleting a rating. Each subclass pins its status and passes its typed
 * body up as unsafeBody, so callers can branch on the subclass or read status and body
 * generically.
 */
package com.soldanix.example.rating.client

import com.soldanix.example.rating.model.ApplicationError
import com.soldanix.example.rating.model.InvalidInputError
import org.jboss.resteasy.reactive.RestResponse

sealed class DeleteMovieRatingHttpResponse(
    open val status: RestResponse.Status,
    open val unsafeBody: Any?,
) : DeleteMovieRatingResponse {
    class NoContent : DeleteMovieRatingHttpResponse(
        RestResponse.Status.NO_CONTENT, null
    )

    data class BadRequest(
        val safeBody: InvalidInputError,
    ) : DeleteMovieRatingHttpResponse(RestResponse.Status.BAD_REQUEST, safeBody)

    data class NotFound(
        val safeBody: ApplicationError,
    ) : DeleteMovieRatingHttpResponse(RestResponse.Status.NOT_FOUND, safeBody)

}
