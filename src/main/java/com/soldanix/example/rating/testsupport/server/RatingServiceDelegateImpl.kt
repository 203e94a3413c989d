/*
 * Each operation first turns a failed Maybe into a 400 carrying the validation messages, then
 * works on one shared map from movie id to that movie's ratings. Lists are created through
 * computeIfAbsent, and every read or write of a list happens while holding that list's own lock,
 * so concurrent adds, deletes and reads for the same movie do not interleave.
 */
package com.soldanix.example.rating.testsupport.server

import com.soldanix.example.rating.testsupport.model.ApplicationError
import com.soldanix.example.rating.testsupport.model.InvalidInputError
import com.soldanix.example.rating.testsupport.model.MovieRating
import com.soldanix.example.rating.testsupport.model.RatingDown
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.ValidationError
import jakarta.enterprise.context.ApplicationScoped
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The rating service, kept in memory: each movie id holds the ratings added for it. It does not
 * know which movies exist, so a movie without ratings is simply not found.
 */
@ApplicationScoped
class RatingServiceDelegateImpl : RatingServiceDelegate {
    private val ratings = ConcurrentHashMap<UUID, MutableList<RatingDown>>()

    /**
     * totalScore is the average of the scores, left out while a movie has no ratings.
     */
    override suspend fun getMovieRating(request: Maybe<GetMovieRatingRequest>): GetMovieRatingResponse {
        when (request) {
            is Maybe.Failure -> return GetMovieRatingResponse.badRequest(request.errors.asInvalidInputError())
            is Maybe.Success -> {
                val movieId = request.value.movieId
                // Copying under the lock gives a snapshot, so the average and the response are not
                // changed by adds or deletes that run meanwhile.
                val list = ratings[movieId]?.let { synchronized(it) { it.toList() } }
                    ?: return GetMovieRatingResponse.notFound(ApplicationError("no ratings for movie $movieId"))
                // A movie whose ratings were all deleted keeps its empty list in the map, so it
                // answers 200 with a null totalScore instead of 404; scores 3 and 4 give 3.5.
                val totalScore = if (list.isEmpty()) null else list.map { it.score }.average()
                return GetMovieRatingResponse.ok(MovieRating(movieId, totalScore, list))
            }
        }
    }

    override suspend fun addMovieRating(request: Maybe<AddMovieRatingRequest>): AddMovieRatingResponse {
        when (request) {
            is Maybe.Failure -> return AddMovieRatingResponse.badRequest(request.errors.asInvalidInputError())
            is Maybe.Success -> {
                val body = request.value.body
                val list = ratings.computeIfAbsent(request.value.movieId) { mutableListOf() }
                // Each rating gets a fresh random id, and deleteMovieRating matches on that id
                // later.
                synchronized(list) { list += RatingDown(UUID.randomUUID(), body.source, body.score) }
                return AddMovieRatingResponse.noContent()
            }
        }
    }

    override suspend fun deleteMovieRating(request: Maybe<DeleteMovieRatingRequest>): DeleteMovieRatingResponse {
        when (request) {
            is Maybe.Failure -> return DeleteMovieRatingResponse.badRequest(request.errors.asInvalidInputError())
            is Maybe.Success -> {
                val ratingId = request.value.ratingId
                val list = ratings[request.value.movieId]
                // An unknown movie and a rating id missing from that movie's list both give 404,
                // because a rating is searched for only under the movie id given.
                if (list == null || !synchronized(list) { list.removeIf { it.id == ratingId } }) {
                    return DeleteMovieRatingResponse.notFound(ApplicationError("rating $ratingId not found"))
                }
                return DeleteMovieRatingResponse.noContent()
            }
        }
    }

    /**
     * The path is quoted here, unlike in toOperationError, so a message reads like
     * 'request.body.score': followed by the message text.
     */
    private fun List<ValidationError>.asInvalidInputError() = InvalidInputError(map { "'${it.path}': ${it.message}" })
}
