/*
 * Wraps a rating lookup's outcome as one of three HTTP statuses, each paired with its typed body.
 */
package com.soldanix.example.rating.client

import com.soldanix.example.rating.model.ApplicationError
import com.soldanix.example.rating.model.InvalidInputError
import com.soldanix.example.rating.model.MovieRating

import org.jboss.resteasy.reactive.RestResponse.Status

sealed class GetMovieRatingHttpResponse(
    val status: Status,
    val unsafeBody: Any?,
) : GetMovieRatingResponse {
    data class Ok(val safeBody: MovieRating) : GetMovieRatingHttpResponse(Status.OK, safeBody)

    data class BadRequest(val safeBody: InvalidInputError) : GetMovieRatingHttpResponse(Status.BAD_REQUEST, safeBody)

    data class NotFound(val safeBody: ApplicationError) : GetMovieRatingHttpResponse(Status.NOT_FOUND, safeBody)
}
