/*
 * Lists the HTTP outcomes of adding a rating. Each subclass fixes its status and hands its typed
 * body to the shared unsafeBody field, so callers can branch on the subclass or read status and
 * body generically.
 */
package com.soldanix.example.rating.client

import com.soldanix.example.rating.model.ApplicationError
import com.soldanix.example.rating.model.InvalidInputError
import org.jboss.resteasy.reactive.RestResponse

sealed class AddMovieRatingHttpResponse(
    open val status: RestResponse.Status,
    open val unsafeBody: Any?,
) : AddMovieRatingResponse {
    class NoContent : AddMovieRatingHttpResponse(
        RestResponse.Status.NO_CONTENT, null
    )

    data class BadRequest(
        val safeBody: InvalidInputError,
    ) : AddMovieRatingHttpResponse(RestResponse.Status.BAD_REQUEST, safeBody)

    data class NotFound(
        val safeBody: ApplicationError,
    ) : AddMovieRatingHttpResponse(RestResponse.Status.NOT_FOUND, safeBody)

}
