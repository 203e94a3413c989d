/*
 * Turns raw HTTP path, query and body strings into typed movie and rating requests and hands each
 * one to a delegate, returning the delegate's response unchanged. Each endpoint wraps every input
 * in a Maybe tagged with a location string such as "request.path.movieId" and chains conversion
 * and validation steps onto it. It then combines the parts with maybeAllOf into one request
 * object. The delegate always receives the combined Maybe, even when validation failed, so it
 * decides what response to send. The only shared state is the injected delegate and the
 * ObjectMapper used to parse every JSON body.
 */
package com.soldanix.example.movie.server

import com.soldanix.example.custom.asStringUuid
import com.soldanix.example.movie.model.BaseMovie
import com.soldanix.example.movie.model.BaseMovieUnsafe
import com.soldanix.example.movie.model.Genre
import com.soldanix.example.movie.model.RatingUp
import com.soldanix.example.movie.model.RatingUpUnsafe
import com.soldanix.example.movie.model.asGenre
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asDouble
import com.soldanix.quarkus.kotlin.openapi.asMaybe
import com.soldanix.quarkus.kotlin.openapi.asObject
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.parseAsJson
import com.soldanix.quarkus.kotlin.openapi.required
import com.soldanix.quarkus.kotlin.openapi.validateListItems
import com.soldanix.quarkus.kotlin.openapi.validateNumber
import com.soldanix.quarkus.kotlin.openapi.validateUnsafe
import com.fasterxml.jackson.databind.ObjectMapper
import jakarta.ws.rs.Consumes
import jakarta.ws.rs.DELETE
import jakarta.ws.rs.GET
import jakarta.ws.rs.POST
import jakarta.ws.rs.PUT
import jakarta.ws.rs.Path
import jakarta.ws.rs.PathParam
import jakarta.ws.rs.Produces
import jakarta.ws.rs.QueryParam
import jakarta.ws.rs.core.MediaType
import org.jboss.resteasy.reactive.RestResponse
import java.util.UUID

@Path("")
class MovieServerServer(
    private val delegate: MovieServerDelegate,
    private val objectMapper: ObjectMapper,
) {

    @GET
    @Path("/health")
    suspend fun getHealth(): RestResponse<*> {
        // There are no inputs to check, so the call goes straight to the delegate.
        return delegate.getHealth().response
    }

    @GET
    @Path("/health/detail")
    @Produces(MediaType.APPLICATION_JSON)
    suspend fun getHealthDetail(): RestResponse<*> {
        return delegate.getHealthDetail().response
    }

    @GET
    @Path("/movies")
    @Produces(MediaType.APPLICATION_JSON)
    suspend fun findMovies(
        @QueryParam("genre") genre: List<String>?,
        @QueryParam("score") score: String?,
        @QueryParam("title") title: String?,
    ): RestResponse<*> {
        // The genre list itself may be absent, but each item present must convert to a Genre and
        // must not be null.
        val requestGenre = genre.asMaybe("request.query.genre").validateListItems { it.asGenre().required() }
        // The score string is parsed as a Double and bounded by 1.0 and 10.0, so score=5.5 passes
        // while score=0.5 or score=11 fails.
        val requestScore = score.asMaybe("request.query.score").asDouble().validateNumber {
            minimum(it, 1.0, false)
            maximum(it, 10.0, false)
        }
        // The title is optional and has no further checks, so any string or none is accepted.
        val requestTitle = title.asMaybe("request.query.title").asString()
        // The builder casts every part to Maybe.Success, so it must only run once all parts have
        // succeeded; a new parameter has to be added both to the argument list and to the builder.
        val maybeRequest = maybeAllOf("request", requestGenre, requestScore, requestTitle) {
            FindMoviesRequest(
                (requestGenre as Maybe.Success<List<Genre>?>).value,
                (requestScore as Maybe.Success<Double?>).value,
                (requestTitle as Maybe.Success<String?>).value,
            )
        }
        return delegate.findMovies(maybeRequest).response
    }

    @POST
    @Path("/movies")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    suspend fun addMovie(
        body: String?,
    ): RestResponse<*> {
        // The body is parsed with the shared ObjectMapper into the lenient BaseMovieUnsafe, then
        // turned into a BaseMovie by asSafe, and required() makes a missing body a failure.
        val requestBody = body.parseAsJson("request.body", objectMapper).asObject(::BaseMovieUnsafe)
            .validateUnsafe(BaseMovieUnsafe::asSafe).required()
        val maybeRequest = maybeAllOf("request", requestBody) {
            AddMovieRequest(
                (requestBody as Maybe.Success<BaseMovie>).value,
            )
        }
        return delegate.addMovie(maybeRequest).response
    }

    @GET
    @Path("/movies/{movieId}")
    @Produces(MediaType.APPLICATION_JSON)
    suspend fun getMovie(
        @PathParam("movieId") movieId: String?,
    ): RestResponse<*> {
        // A path id must parse as a UUID, so a value like "abc" fails here before the delegate
        // runs.
        val requestMovieId = movieId.asMaybe("request.path.movieId").asStringUuid().required()
        val maybeRequest = maybeAllOf("request", requestMovieId) {
            GetMovieRequest(
                (requestMovieId as Maybe.Success<UUID>).value,
            )
        }
        return delegate.getMovie(maybeRequest).response
    }

    @DELETE
    @Path("/movies/{movieId}")
    @Produces(MediaType.APPLICATION_JSON)
    suspend fun deleteMovie(
        @PathParam("movieId") movieId: String?,
    ): RestResponse<*> {
        // The same UUID check as in getMovie runs before a delete.
        val requestMovieId = movieId.asMaybe("request.path.movieId").asStringUuid().required()
        val maybeRequest = maybeAllOf("request", requestMovieId) {
            DeleteMovieRequest(
                (requestMovieId as Maybe.Success<UUID>).value,
            )
        }
        return delegate.deleteMovie(maybeRequest).response
    }

    @PUT
    @Path("/movies/{movieId}")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    suspend fun modifyMovie(
        @PathParam("movieId") movieId: String?,
        body: String?,
    ): RestResponse<*> {
        // The id and the body are checked on their own, and their separate location strings show
        // which one failed.
        val requestMovieId = movieId.asMaybe("request.path.movieId").asStringUuid().required()
        val requestBody = body.parseAsJson("request.body", objectMapper).asObject(::BaseMovieUnsafe)
            .validateUnsafe(BaseMovieUnsafe::asSafe).required()
        // The delegate only gets a ModifyMovieRequest when both the UUID and the BaseMovie are
        // valid.
        val maybeRequest = maybeAllOf("request", requestMovieId, requestBody) {
            ModifyMovieRequest(
                (requestMovieId as Maybe.Success<UUID>).value,
                (requestBody as Maybe.Success<BaseMovie>).value,
            )
        }
        return delegate.modifyMovie(maybeRequest).response
    }

    @GET
    @Path("/movies/{movieId}/ratings")
    @Produces(MediaType.APPLICATION_JSON)
    suspend fun getRatings(
        @PathParam("movieId") movieId: String?,
    ): RestResponse<*> {
        // Ratings are looked up only by the movie's UUID, which is checked in the same way as in
        // getMovie.
        val requestMovieId = movieId.asMaybe("request.path.movieId").asStringUuid().required()
        val maybeRequest = maybeAllOf("request", requestMovieId) {
            GetRatingsRequest(
                (requestMovieId as Maybe.Success<UUID>).value,
            )
        }
        return delegate.getRatings(maybeRequest).response
    }

    @POST
    @Path("/movies/{movieId}/ratings")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    suspend fun addRating(
        @PathParam("movieId") movieId: String?,
        body: String?,
    ): RestResponse<*> {
        val requestMovieId = movieId.asMaybe("request.path.movieId").asStringUuid().required()
        // Rating bodies go through the same parse, lenient model and asSafe steps as movies, but
        // use the RatingUp types.
        val requestBody = body.parseAsJson("request.body", objectMapper).asObject(::RatingUpUnsafe)
            .validateUnsafe(RatingUpUnsafe::asSafe).required()
        val maybeRequest = maybeAllOf("request", requestMovieId, requestBody) {
            AddRatingRequest(
                (requestMovieId as Maybe.Success<UUID>).value,
                (requestBody as Maybe.Success<RatingUp>).value,
            )
        }
        return delegate.addRating(maybeRequest).response
    }

    @DELETE
    @Path("/movies/{movieId}/ratings/{ratingId}")
    @Produces(MediaType.APPLICATION_JSON)
    suspend fun deleteRating(
        @PathParam("movieId") movieId: String?,
        @PathParam("ratingId") ratingId: String?,
    ): RestResponse<*> {
        val requestMovieId = movieId.asMaybe("request.path.movieId").asStringUuid().required()
        // The rating id has its own location string, so a bad ratingId is reported apart from a
        // bad movieId.
        val requestRatingId = ratingId.asMaybe("request.path.ratingId").asStringUuid().required()
        // Both ids must be valid UUIDs before a DeleteRatingRequest is built.
        val maybeRequest = maybeAllOf("request", requestMovieId, requestRatingId) {
            DeleteRatingRequest(
                (requestMovieId as Maybe.Success<UUID>).value,
                (requestRatingId as Maybe.Success<UUID>).value,
            )
        }
        // The delegate decides the response, including when either id failed to parse.
        return delegate.deleteRating(maybeRequest).response
    }

}
