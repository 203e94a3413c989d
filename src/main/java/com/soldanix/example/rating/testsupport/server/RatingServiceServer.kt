/*
 * Exposes three JSON endpoints under /test-support to read, add and delete a movie's ratings. Each
 * handler wraps its raw path and body strings in Maybe values labelled with their place in the
 * request, checks them through a chain of conversions, and combines them with maybeAllOf into one
 * request object. That object goes to RatingServiceDelegate, whose response is returned. Besides
 * the delegate, the only shared state is the ObjectMapper used to parse bodies.
 */
package com.soldanix.example.rating.testsupport.server

import com.soldanix.example.custom.asStringUuid
import com.soldanix.example.rating.testsupport.model.RatingUpUnsafe
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asMaybe
import com.soldanix.quarkus.kotlin.openapi.asObject
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.parseAsJson
import com.soldanix.quarkus.kotlin.openapi.required
import com.soldanix.quarkus.kotlin.openapi.validateUnsafe
import com.fasterxml.jackson.databind.ObjectMapper
import jakarta.ws.rs.Consumes
import jakarta.ws.rs.DELETE
import jakarta.ws.rs.GET
import jakarta.ws.rs.POST
import jakarta.ws.rs.Path
import jakarta.ws.rs.PathParam
import jakarta.ws.rs.Produces
import org.jboss.resteasy.reactive.RestResponse

@Path("/test-support")
class RatingServiceServer(
    private val delegate: RatingServiceDelegate,
    private val objectMapper: ObjectMapper
) {

    @GET
    @Path("/rating/{movieId}")
    @Produces("application/json")
    suspend fun getMovieRating(@PathParam("movieId") movieId: String?): RestResponse<*> {
        // The id arrives as a nullable String and passes through asStringUuid and required, so a
        // missing or malformed id stays inside the Maybe instead of being thrown here.
        val movieIdMaybe = movieId.asMaybe("request.path.movieId").asStringUuid().required()
        
        val request = maybeAllOf("request", movieIdMaybe) {
            // The cast to Maybe.Success relies on maybeAllOf running this block only when every
            // listed Maybe succeeded.
            GetMovieRatingRequest((movieIdMaybe as Maybe.Success).value)
        }
        
        return delegate.getMovieRating(request).response
    }

    @POST
    @Path("/rating/{movieId}")
    @Produces("application/json")
    @Consumes("application/json")
    suspend fun addMovieRating(@PathParam("movieId") movieId: String?, body: String?): RestResponse<*> {
        val movieIdMaybe = movieId.asMaybe("request.path.movieId").asStringUuid().required()
        // The body is parsed as JSON, mapped to RatingUpUnsafe and validated through asSafe, in
        // that order, with each step working on the previous step's Maybe.
        val bodyMaybe = body.parseAsJson("request.body", objectMapper).asObject(::RatingUpUnsafe).validateUnsafe(RatingUpUnsafe::asSafe).required()
        
        val request = maybeAllOf("request", movieIdMaybe, bodyMaybe) {
            AddMovieRatingRequest((movieIdMaybe as Maybe.Success).value,(bodyMaybe as Maybe.Success).value)
        }
        
        return delegate.addMovieRating(request).response
    }

    @DELETE
    @Path("/rating/{movieId}/{ratingId}")
    @Produces("application/json")
    suspend fun deleteMovieRating(@PathParam("movieId") movieId: String?, @PathParam("ratingId") ratingId: String?): RestResponse<*> {
        val movieIdMaybe = movieId.asMaybe("request.path.movieId").asStringUuid().required()
        // Both ids get the same UUID check and are both listed in maybeAllOf below, so neither is
        // used unchecked.
        val ratingIdMaybe = ratingId.asMaybe("request.path.ratingId").asStringUuid().required()
        
        val request = maybeAllOf("request", movieIdMaybe, ratingIdMaybe) {
            DeleteMovieRatingRequest((movieIdMaybe as Maybe.Success).value,(ratingIdMaybe as Maybe.Success).value)
        }
        
        return delegate.deleteMovieRating(request).response
    }
}
