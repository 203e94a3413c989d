/*
 * Declares the rating service's HTTP endpoints for a MicroProfile REST client, configured under
 * the rating-service-client key. Each call suspends and returns a RestResponse whose status and
 * string body the caller must interpret. The POST body is sent as JSON text that is already
 * serialized.
 */
package com.soldanix.example.rating.client

import jakarta.ws.rs.Consumes
import jakarta.ws.rs.DELETE
import jakarta.ws.rs.GET
import jakarta.ws.rs.POST
import jakarta.ws.rs.Path
import jakarta.ws.rs.PathParam
import jakarta.ws.rs.Produces
import jakarta.ws.rs.core.MediaType

import java.util.UUID

import org.eclipse.microprofile.rest.client.inject.RegisterRestClient
import org.jboss.resteasy.reactive.RestResponse

/**
 * Raw REST client for the rating service endpoints. Responses are returned with their body as an unparsed string.
 */
@RegisterRestClient(configKey = "rating-service-client")
interface RatingServiceDelegate {
    @GET
    @Path("/rating/{movieId}")
    @Produces(MediaType.APPLICATION_JSON)
    suspend fun getMovieRating(@PathParam("movieId") movieId: UUID): RestResponse<String>

    /**
     * Same path as the GET; only the HTTP method differs.
     */
    @POST
    @Path("/rating/{movieId}")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    suspend fun addMovieRating(@PathParam("movieId") movieId: UUID, body: String): RestResponse<String>

    /**
     * Both ids are typed as UUID, so only well-formed ids fill the path segments.
     */
    @DELETE
    @Path("/rating/{movieId}/{ratingId}")
    @Produces(MediaType.APPLICATION_JSON)
    suspend fun deleteMovieRating(
        @PathParam("movieId") movieId: UUID,
        @PathParam("ratingId") ratingId: UUID,
    ): RestResponse<String>
}
