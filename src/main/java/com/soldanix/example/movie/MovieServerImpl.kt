/*
 * Serves the movie API through MovieServerDelegate: each handler that takes a Maybe turns a failed
 * one into badRequest, then works on an in-memory map of BaseMovie keyed by generated UUIDs.
 * Getting, finding and modifying movies attach a totalScore fetched with a separate rating-service
 * call per movie. Rating handlers check that the movie is stored before forwarding to
 * RatingServiceClient, then map its typed answers onto this API's responses. The map is the only
 * shared state: single reads and writes go through its synchronized wrapper, and findMovies copies
 * it under its lock before any suspending call.
 */
package com.soldanix.example.movie

import com.soldanix.example.movie.model.ApplicationError
import com.soldanix.example.movie.model.BaseMovie
import com.soldanix.example.movie.model.GetHealthDetail200Response
import com.soldanix.example.movie.model.InvalidInputError
import com.soldanix.example.movie.model.Movie
import com.soldanix.example.movie.model.RatingDown
import com.soldanix.example.movie.server.AddMovieRequest
import com.soldanix.example.movie.server.AddMovieResponse
import com.soldanix.example.movie.server.AddRatingRequest
import com.soldanix.example.movie.server.AddRatingResponse
import com.soldanix.example.movie.server.DeleteMovieRequest
import com.soldanix.example.movie.server.DeleteMovieResponse
import com.soldanix.example.movie.server.DeleteRatingRequest
import com.soldanix.example.movie.server.DeleteRatingResponse
import com.soldanix.example.movie.server.FindMoviesRequest
import com.soldanix.example.movie.server.FindMoviesResponse
import com.soldanix.example.movie.server.GetHealthDetailResponse
import com.soldanix.example.movie.server.GetHealthResponse
import com.soldanix.example.movie.server.GetMovieRequest
import com.soldanix.example.movie.server.GetMovieResponse
import com.soldanix.example.movie.server.GetRatingsRequest
import com.soldanix.example.movie.server.GetRatingsResponse
import com.soldanix.example.movie.server.ModifyMovieRequest
import com.soldanix.example.movie.server.ModifyMovieResponse
import com.soldanix.example.movie.server.MovieServerDelegate
import com.soldanix.example.rating.client.AddMovieRatingHttpResponse
import com.soldanix.example.rating.client.DeleteMovieRatingHttpResponse
import com.soldanix.example.rating.client.GetMovieRatingHttpResponse
import com.soldanix.example.rating.client.RatingServiceClient
import com.soldanix.example.rating.model.RatingUp as RatingServiceRatingUp
import com.soldanix.quarkus.kotlin.openapi.IsError
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.ValidationError
import jakarta.enterprise.context.ApplicationScoped
import java.util.Collections
import java.util.UUID

/**
 * Formats each validation error as its quoted path, a colon and its message, so path body.title
 * with message "required" becomes "'body.title': required"; all errors of one request go into a
 * single InvalidInputError.
 */
fun List<ValidationError>.asResponseBody() = InvalidInputError(map { "'${it.path}': ${it.message}" })
/**
 * Random UUIDs serve as movie keys; addMovie stores under the new key without looking for an
 * existing entry.
 */
fun generateId() = UUID.randomUUID()

/**
 * The movie service: movies are kept in memory in the order they were added, ratings live in the
 * rating service and are reached through [RatingServiceClient]. A failed request answers
 * badRequest, a movie that is not stored notFound, and a failure of the rating service badGateway
 * where the response has one; elsewhere a movie's totalScore is then left out.
 */
@ApplicationScoped
class MovieServerImpl(private val ratingClient: RatingServiceClient) : MovieServerDelegate {
    // The synchronized wrapper keeps LinkedHashMap's insertion order and locks single calls, but
    // iteration needs the map's own lock, which findMovies takes while copying.
    private val movies = Collections.synchronizedMap(LinkedHashMap<UUID, BaseMovie>())

    override suspend fun getHealth(): GetHealthResponse = GetHealthResponse.ok()

    // The status and version are fixed values, and neither health answer asks the rating service.
    override suspend fun getHealthDetail(): GetHealthDetailResponse =
        GetHealthDetailResponse.ok(GetHealthDetail200Response(status = "UP", version = "1.0.0"))

    /**
     * A movie is kept when it has any of the genres asked for, its title contains the title asked
     * for (ignoring case), and its totalScore is at least the score asked for.
     */
    override suspend fun findMovies(request: Maybe<FindMoviesRequest>): FindMoviesResponse {
        // Failure means the request did not pass validation, so its errors go back as badRequest
        // before the map is read.
        when (request) {
            is Maybe.Failure -> return FindMoviesResponse.badRequest(request.errors.asResponseBody())
            is Maybe.Success -> {
                // A missing genre list becomes empty, which the genre filter treats as no
                // restriction, just as a null or blank title matches every movie.
                val (genres, score, title) = request.value.let { Triple(it.genre.orEmpty(), it.score, it.title) }
                // The copy is taken under the map's lock, which is released before the suspending
                // scoreOf calls; scoring comes after the genre and title filters, so only movies
                // passing them cost a rating-service request. With score 3.0, a totalScore of 3.0
                // is kept, and a null totalScore is dropped, whether the movie is unrated or the
                // service did not answer Ok.
                val found = synchronized(movies) { movies.toList() }
                    .filter { (_, movie) -> genres.isEmpty() || movie.genres.any(genres::contains) }
                    .filter { (_, movie) -> title.isNullOrBlank() || movie.title.contains(title, ignoreCase = true) }
                    .map { (id, movie) -> movie.toMovie(id, scoreOf(id)) }
                    .filter { score == null || (it.totalScore != null && it.totalScore >= score) }
                return FindMoviesResponse.ok(found)
            }
        }
    }

    override suspend fun addMovie(request: Maybe<AddMovieRequest>): AddMovieResponse {
        when (request) {
            is Maybe.Failure -> return AddMovieResponse.badRequest(request.errors.asResponseBody())
            is Maybe.Success -> {
                val id = generateId()
                movies[id] = request.value.body
                // The reply carries totalScore null without asking the rating service about the
                // new id.
                return AddMovieResponse.ok(request.value.body.toMovie(id, null))
            }
        }
    }

    override suspend fun getMovie(request: Maybe<GetMovieRequest>): GetMovieResponse {
        when (request) {
            is Maybe.Failure -> return GetMovieResponse.badRequest(request.errors.asResponseBody())
            is Maybe.Success -> {
                val id = request.value.movieId
                val movie = movies[id] ?: return GetMovieResponse.notFound(movieNotFound(id))
                return GetMovieResponse.ok(movie.toMovie(id, scoreOf(id)))
            }
        }
    }

    override suspend fun deleteMovie(request: Maybe<DeleteMovieRequest>): DeleteMovieResponse {
        when (request) {
            is Maybe.Failure -> return DeleteMovieResponse.badRequest(request.errors.asResponseBody())
            is Maybe.Success -> {
                val id = request.value.movieId
                // remove returns the former value, so null means the id was not stored; the
                // movie's ratings in the rating service are left untouched.
                movies.remove(id) ?: return DeleteMovieResponse.notFound(movieNotFound(id))
                return DeleteMovieResponse.noContent()
            }
        }
    }

    override suspend fun modifyMovie(request: Maybe<ModifyMovieRequest>): ModifyMovieResponse {
        when (request) {
            is Maybe.Failure -> return ModifyMovieResponse.badRequest(request.errors.asResponseBody())
            is Maybe.Success -> {
                val id = request.value.movieId
                // replace writes only when the key already exists and returns null otherwise, so
                // modifying never creates a movie; the whole stored body is swapped, and the score
                // is fetched after the write.
                movies.replace(id, request.value.body) ?: return ModifyMovieResponse.notFound(movieNotFound(id))
                return ModifyMovieResponse.ok(request.value.body.toMovie(id, scoreOf(id)))
            }
        }
    }

    /**
     * A movie the rating service has no entry for has no ratings yet.
     */
    override suspend fun getRatings(request: Maybe<GetRatingsRequest>): GetRatingsResponse {
        when (request) {
            is Maybe.Failure -> return GetRatingsResponse.badRequest(request.errors.asResponseBody())
            is Maybe.Success -> {
                val id = request.value.movieId
                // The local store is checked first, so an unknown movie answers notFound without a
                // call to the rating service.
                if (id !in movies) return GetRatingsResponse.notFound(movieNotFound(id))
                // Only the rating service's BadRequest keeps its own error list, joined with ", ";
                // every other unexpected answer becomes badGateway through asApplicationError.
                return when (val result = ratingClient.getMovieRating(id)) {
                    is GetMovieRatingHttpResponse.Ok ->
                        GetRatingsResponse.ok(result.safeBody.ratings.map { RatingDown(it.id, it.source, it.score) })
                    is GetMovieRatingHttpResponse.NotFound -> GetRatingsResponse.ok(emptyList())
                    is GetMovieRatingHttpResponse.BadRequest -> GetRatingsResponse.badGateway(ApplicationError(result.safeBody.errors.joinToString()))
                    else -> GetRatingsResponse.badGateway(result.asApplicationError())
                }
            }
        }
    }

    override suspend fun addRating(request: Maybe<AddRatingRequest>): AddRatingResponse {
        when (request) {
            is Maybe.Failure -> return AddRatingResponse.badRequest(request.errors.asResponseBody())
            is Maybe.Success -> {
                val (id, body) = request.value.let { it.movieId to it.body }
                if (id !in movies) return AddRatingResponse.notFound(movieNotFound(id))
                // The rating goes on as the rating service's RatingUp; only NoContent counts as
                // success, so any other answer, a not-found one included, becomes badGateway.
                return when (val result = ratingClient.addMovieRating(id, RatingServiceRatingUp(body.source, body.score))) {
                    is AddMovieRatingHttpResponse.NoContent -> AddRatingResponse.noContent()
                    else -> AddRatingResponse.badGateway(result.asApplicationError())
                }
            }
        }
    }

    override suspend fun deleteRating(request: Maybe<DeleteRatingRequest>): DeleteRatingResponse {
        when (request) {
            is Maybe.Failure -> return DeleteRatingResponse.badRequest(request.errors.asResponseBody())
            is Maybe.Success -> {
                val (id, ratingId) = request.value.let { it.movieId to it.ratingId }
                if (id !in movies) return DeleteRatingResponse.notFound(movieNotFound(id))
                // A rating-service NotFound, such as for an unknown rating id, comes back as
                // notFound with that service's message, unlike in addRating.
                return when (val result = ratingClient.deleteMovieRating(id, ratingId)) {
                    is DeleteMovieRatingHttpResponse.NoContent -> DeleteRatingResponse.noContent()
                    is DeleteMovieRatingHttpResponse.NotFound -> DeleteRatingResponse.notFound(ApplicationError(result.safeBody.message))
                    else -> DeleteRatingResponse.badGateway(result.asApplicationError())
                }
            }
        }
    }

    /**
     * The movie's totalScore from the rating service, or null when it has none or cannot be asked.
     */
    private suspend fun scoreOf(id: UUID): Double? =
        (ratingClient.getMovieRating(id) as? GetMovieRatingHttpResponse.Ok)?.safeBody?.totalScore

    // The message names the id, as in "movie <uuid> not found".
    private fun movieNotFound(id: UUID) = ApplicationError("movie $id not found")

    // Accepts any client response: one implementing IsError supplies its errorMessage, and any
    // other is put into the message by its string form.
    private fun Any.asApplicationError() =
        ApplicationError((this as? IsError)?.errorMessage ?: "the rating service answered $this")

    // Copies every BaseMovie field into Movie in constructor order, adding the map key as id and
    // the given score.
    private fun BaseMovie.toMovie(id: UUID, totalScore: Double?) =
        Movie(id, title, releaseDate, genres, duration, cast, additionalInformation, totalScore)
}
