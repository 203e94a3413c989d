/*
 * Models the failures of a delete-movie-rating call as a sealed set: four transport problems with
 * constant messages and one case built from the server's reply. Each case satisfies IsError
 * through errorMessage.
 */
package com.soldanix.example.rating.client

import com.soldanix.quarkus.kotlin.openapi.IsError
import jakarta.ws.rs.core.Response

sealed interface DeleteMovieRatingError : DeleteMovieRatingResponse, IsError {

    class RequestErrorTimeout : DeleteMovieRatingError {
        override val errorMessage = "A timeout occurred when communicating with the server."
    }

    class RequestErrorUnreachable : DeleteMovieRatingError {
        override val errorMessage = "The server could not be reached."
    }

    class RequestErrorConnectionReset : DeleteMovieRatingError {
        override val errorMessage = "The connection was reset while communicating with the server."
    }

    class RequestErrorUnknown(val cause: Exception) : DeleteMovieRatingError {
        override val errorMessage = "An unknown error occurred when communicating with the server."
    }

    /**
     * errorMessage is the given reason as is, while the raw Response stays available so callers
     * can still read its status.
     */
    class ResponseError(
        val reason: String,
        val response: Response,
    ) : DeleteMovieRatingError {
        override val errorMessage = reason
    }
}
