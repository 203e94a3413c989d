/*
 * Wraps the injected REST client delegate so that each movie-rating call (get, add, delete)
 * returns a result value for successes, error responses and request failures alike. Each method
 * sends the request and takes the response even when the delegate throws WebApplicationException.
 * It then reads any body as a string, parses it with the shared ObjectMapper, and picks and
 * validates a model according to the HTTP status. Validation failures and unlisted statuses become
 * a ResponseError carrying the raw response, while timeouts and other exceptions become
 * request-error values.
 */
package com.soldanix.example.rating.client

import com.soldanix.example.rating.model.ApplicationErrorUnsafe
import com.soldanix.example.rating.model.InvalidInputErrorUnsafe
import com.soldanix.example.rating.model.MovieRatingUnsafe
import com.soldanix.example.rating.model.RatingUp
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asObject
import com.soldanix.quarkus.kotlin.openapi.parseAsJson
import com.soldanix.quarkus.kotlin.openapi.required
import com.soldanix.quarkus.kotlin.openapi.validateUnsafe
import com.fasterxml.jackson.databind.ObjectMapper
import jakarta.enterprise.context.ApplicationScoped
import jakarta.ws.rs.WebApplicationException
import java.util.UUID
import java.util.concurrent.TimeoutException
import org.eclipse.microprofile.rest.client.inject.RestClient
import org.jboss.resteasy.reactive.RestResponse
import org.jboss.resteasy.reactive.RestResponse.Status.BAD_REQUEST
import org.jboss.resteasy.reactive.RestResponse.Status.NOT_FOUND
import org.jboss.resteasy.reactive.RestResponse.Status.NO_CONTENT
import org.jboss.resteasy.reactive.RestResponse.Status.OK

@ApplicationScoped
class RatingServiceClient(
    @RestClient private val delegate: RatingServiceDelegate,
    private val objectMapper: ObjectMapper
) {

    /**
     * Yields the parsed movie rating on 200, typed error bodies on 400 and 404, and error values
     * otherwise; it shares its response handling with the two methods below.
     */
    suspend fun getMovieRating(movieId: UUID): GetMovieRatingResponse {
        try {
            // error responses of the rest client still carry a response that has to be evaluated
            val response = try {
                delegate.getMovieRating(movieId)
                    .toResponse()
            } catch (e: WebApplicationException) {
                e.response
            }

            // A response without an entity skips readEntity, so null reaches parseAsJson; the
            // "response.body" label prefixes the paths of any parse or validation errors.
            val json = response.takeIf { it.hasEntity() }?.readEntity(String::class.java).parseAsJson("response.body", objectMapper)
            // fromStatusCode returns null for codes missing from the enum, so the fallback branch
            // prints the raw number, e.g. status 299 gives "unknown status code 299".
            val statusCode = RestResponse.Status.fromStatusCode(response.status)

            // Each listed status maps the JSON into its unsafe model, converts it with asSafe and
            // applies required before wrapping the value in the matching response type. An
            // unlisted status is wrapped as a Success holding an error value, so it is returned as
            // is rather than being reformatted below.
            val maybe: Maybe<GetMovieRatingResponse> = when (statusCode) {
                OK                -> json.asObject(::MovieRatingUnsafe).validateUnsafe(MovieRatingUnsafe::asSafe).required()
                    .onSuccess { success(GetMovieRatingHttpResponse.Ok(value)) }

                BAD_REQUEST       -> json.asObject(::InvalidInputErrorUnsafe).validateUnsafe(InvalidInputErrorUnsafe::asSafe).required()
                    .onSuccess { success(GetMovieRatingHttpResponse.BadRequest(value)) }

                NOT_FOUND         -> json.asObject(::ApplicationErrorUnsafe).validateUnsafe(ApplicationErrorUnsafe::asSafe).required()
                    .onSuccess { success(GetMovieRatingHttpResponse.NotFound(value)) }

                else -> Maybe.Success("response.body", GetMovieRatingError.ResponseError("unknown status code ${statusCode?.name ?: response.status}", response))
            }

            // Failure errors are joined with the default ", " separator as path/message pairs, so
            // two errors give "p1: m1, p2: m2".
            return when (maybe) {
                is Maybe.Success -> maybe.value
                is Maybe.Failure -> GetMovieRatingError.ResponseError(maybe.errors.joinToString { "${it.path}: ${it.message}" }, response)
            }
        } catch (e: TimeoutException) {
            // This catch precedes the generic one, since TimeoutException is itself an Exception
            // and would otherwise be reported as unknown.
            return GetMovieRatingError.RequestErrorTimeout()
        } catch (e: Exception) {
            // Any other exception from sending, reading or parsing is returned wrapped rather than
            // rethrown.
            return GetMovieRatingError.RequestErrorUnknown(e)
        }
    }

    /**
     * The request body is serialized to a JSON string here before it reaches the delegate. Status
     * 200 is not listed in this method's branches and therefore falls into the unknown-status
     * error.
     */
    suspend fun addMovieRating(movieId: UUID, body: RatingUp): AddMovieRatingResponse {
        try {
            // error responses of the rest client still carry a response that has to be evaluated
            val response = try {
                // The RatingUp value is converted to a JSON node and then written as a string with
                // the same ObjectMapper that parses the response.
                delegate.addMovieRating(movieId,
                    objectMapper.writeValueAsString(body.toJsonNode()))
                    .toResponse()
            } catch (e: WebApplicationException) {
                e.response
            }

            val json = response.takeIf { it.hasEntity() }?.readEntity(String::class.java).parseAsJson("response.body", objectMapper)
            val statusCode = RestResponse.Status.fromStatusCode(response.status)

            val maybe: Maybe<AddMovieRatingResponse> = when (statusCode) {
                BAD_REQUEST       -> json.asObject(::InvalidInputErrorUnsafe).validateUnsafe(InvalidInputErrorUnsafe::asSafe).required()
                    .onSuccess { success(AddMovieRatingHttpResponse.BadRequest(value)) }

                NOT_FOUND         -> json.asObject(::ApplicationErrorUnsafe).validateUnsafe(ApplicationErrorUnsafe::asSafe).required()
                    .onSuccess { success(AddMovieRatingHttpResponse.NotFound(value)) }

                // For 204 the parsed json is not consulted, so any body that came with it is
                // ignored.
                NO_CONTENT        -> Maybe.Success("response.body", AddMovieRatingHttpResponse.NoContent())

                else -> Maybe.Success("response.body", AddMovieRatingError.ResponseError("unknown status code ${statusCode?.name ?: response.status}", response))
            }

            return when (maybe) {
                is Maybe.Success -> maybe.value
                is Maybe.Failure -> AddMovieRatingError.ResponseError(maybe.errors.joinToString { "${it.path}: ${it.message}" }, response)
            }
        } catch (e: TimeoutException) {
            return AddMovieRatingError.RequestErrorTimeout()
        } catch (e: Exception) {
            return AddMovieRatingError.RequestErrorUnknown(e)
        }
    }

    /**
     * Follows the same handling as addMovieRating, with both identifiers passed to the delegate
     * and no request body.
     */
    suspend fun deleteMovieRating(movieId: UUID, ratingId: UUID): DeleteMovieRatingResponse {
        try {
            // error responses of the rest client still carry a response that has to be evaluated
            val response = try {
                delegate.deleteMovieRating(movieId, ratingId)
                    .toResponse()
            } catch (e: WebApplicationException) {
                e.response
            }

            val json = response.takeIf { it.hasEntity() }?.readEntity(String::class.java).parseAsJson("response.body", objectMapper)
            val statusCode = RestResponse.Status.fromStatusCode(response.status)

            val maybe: Maybe<DeleteMovieRatingResponse> = when (statusCode) {
                BAD_REQUEST       -> json.asObject(::InvalidInputErrorUnsafe).validateUnsafe(InvalidInputErrorUnsafe::asSafe).required()
                    .onSuccess { success(DeleteMovieRatingHttpResponse.BadRequest(value)) }

                NOT_FOUND         -> json.asObject(::ApplicationErrorUnsafe).validateUnsafe(ApplicationErrorUnsafe::asSafe).required()
                    .onSuccess { success(DeleteMovieRatingHttpResponse.NotFound(value)) }

                // As with adding a rating, 204 produces NoContent without looking at the response
                // body.
                NO_CONTENT        -> Maybe.Success("response.body", DeleteMovieRatingHttpResponse.NoContent())

                else -> Maybe.Success("response.body", DeleteMovieRatingError.ResponseError("unknown status code ${statusCode?.name ?: response.status}", response))
            }

            return when (maybe) {
                is Maybe.Success -> maybe.value
                is Maybe.Failure -> DeleteMovieRatingError.ResponseError(maybe.errors.joinToString { "${it.path}: ${it.message}" }, response)
            }
        } catch (e: TimeoutException) {
            return DeleteMovieRatingError.RequestErrorTimeout()
        } catch (e: Exception) {
            return DeleteMovieRatingError.RequestErrorUnknown(e)
        }
    }

}
