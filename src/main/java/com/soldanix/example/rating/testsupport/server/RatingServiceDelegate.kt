/*
 * Declares the three suspending rating operations. Each receives its parsed request wrapped in
 * Maybe and returns that operation's response wrapper.
 */
package com.soldanix.example.rating.testsupport.server

import com.soldanix.quarkus.kotlin.openapi.Maybe

interface RatingServiceDelegate {
    suspend fun getMovieRating(request: Maybe<GetMovieRatingRequest>): GetMovieRatingResponse
    suspend fun addMovieRating(request: Maybe<AddMovieRatingRequest>): AddMovieRatingResponse
    suspend fun deleteMovieRating(request: Maybe<DeleteMovieRatingRequest>): DeleteMovieRatingResponse
}
