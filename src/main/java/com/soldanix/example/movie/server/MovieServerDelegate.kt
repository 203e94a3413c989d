/*
 * Declares the handlers a server implementation must provide, one per operation. Each is a suspend
 * function that returns its own response wrapper, so the status code comes from that wrapper's
 * factories.
 */
package com.soldanix.example.movie.server

import com.soldanix.quarkus.kotlin.openapi.Maybe

interface MovieServerDelegate {
    /**
     * The two health calls take no request, and every other handler receives its request wrapped
     * in Maybe.
     */
    suspend fun getHealth(): GetHealthResponse
    suspend fun getHealthDetail(): GetHealthDetailResponse
    suspend fun findMovies(request: Maybe<FindMoviesRequest>): FindMoviesResponse
    suspend fun addMovie(request: Maybe<AddMovieRequest>): AddMovieResponse
    suspend fun getMovie(request: Maybe<GetMovieRequest>): GetMovieResponse
    suspend fun deleteMovie(request: Maybe<DeleteMovieRequest>): DeleteMovieResponse
    suspend fun modifyMovie(request: Maybe<ModifyMovieRequest>): ModifyMovieResponse
    suspend fun getRatings(request: Maybe<GetRatingsRequest>): GetRatingsResponse
    suspend fun addRating(request: Maybe<AddRatingRequest>): AddRatingResponse
    suspend fun deleteRating(request: Maybe<DeleteRatingRequest>): DeleteRatingResponse
}
