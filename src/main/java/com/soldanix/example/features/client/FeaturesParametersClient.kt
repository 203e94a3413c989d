/*
 * Calls two remote parameter-test operations through an injected REST client delegate and returns
 * every outcome as a result object instead of throwing. Each method converts its typed arguments
 * to strings and calls the delegate. It then branches on the HTTP status to check response
 * headers, or to parse a JSON error body, through Maybe chains that record a path for each field.
 * maybeAllOf combines these Maybe values into one result, and any collected errors become a
 * ResponseError. Timeouts and all other exceptions become request-error results.
 */
package com.soldanix.example.features.client

import com.soldanix.example.features.client.model.OperationError
import com.soldanix.example.features.client.model.OperationError.Companion.asOperationError
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asInt
import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.asObject
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.mapItems
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.required
import com.fasterxml.jackson.databind.ObjectMapper
import jakarta.enterprise.context.ApplicationScoped
import jakarta.ws.rs.WebApplicationException
import jakarta.ws.rs.core.Response
import java.util.concurrent.TimeoutException
import org.eclipse.microprofile.rest.client.inject.RestClient
import org.jboss.resteasy.reactive.RestResponse

/**
 * Holds no mutable state of its own; both methods share only the injected delegate and the
 * ObjectMapper used for error bodies.
 */
@ApplicationScoped
class FeaturesParametersClient(
    @RestClient private val delegate: FeaturesParametersClientDelegate,
    private val objectMapper: ObjectMapper
) {
    /**
     * Returns ParametersTest1Response, which covers the HTTP outcomes (NoContent, BadRequest) and
     * the ParametersTest1Error cases alike, so callers branch on the returned type.
     */
    suspend fun parametersTest1(
        first: String,
        second: Int? = null,
        xThirdHeader: Int? = null
    ): ParametersTest1Response {
        try {
            val firstValue = first.asString()
            // Optional arguments stay null when absent and are only converted when present.
            val secondValue = second?.let { it.asString() }
            val xThirdHeaderValue = xThirdHeader?.let { it.asString() }
            // The delegate can throw WebApplicationException for error statuses; taking its
            // response here lets the BAD_REQUEST branch parse the body instead of the outer catch
            // turning it into RequestErrorUnknown.
            val response: Response = try {
                delegate.parametersTest1(
                    firstValue,
                    secondValue,
                    xThirdHeaderValue
                ).toResponse()
            } catch (wae: WebApplicationException) {
                wae.response
            }
            // fromStatusCode can give null for a code it does not know, so the else branch falls
            // back to the numeric code; a 200 reply gives "unknown status code OK".
            val responseParsed = when (val status = RestResponse.Status.fromStatusCode(response.status)) {
                RestResponse.Status.NO_CONTENT -> {
                    // getFirst yields null when the header is missing; required turns that into a
                    // failure at path response.header.X-FIRST-HEADER, while the other two headers
                    // may be null.
                    val xFirstHeaderMaybe =
                        Maybe.Success("response.header.X-FIRST-HEADER", response.stringHeaders.getFirst("X-FIRST-HEADER"))
                            .asString()
                            .required()
                    val xSecondHeaderMaybe =
                        Maybe.Success("response.header.X-SECOND-HEADER", response.stringHeaders.getFirst("X-SECOND-HEADER"))
                            .asInt()
                    val xThirdHeaderMaybe =
                        Maybe.Success("response.header.X-THIRD-HEADER", response.stringHeaders.getFirst("X-THIRD-HEADER"))
                            .asInt()

                    // The lambda casts each Maybe to Success, so it relies on maybeAllOf calling
                    // it only when every listed value succeeded.
                    maybeAllOf(
                        "response",
                        xFirstHeaderMaybe, xSecondHeaderMaybe, xThirdHeaderMaybe
                    ) {
                        ParametersTest1HttpResponse.NoContent(
                            (xFirstHeaderMaybe as Maybe.Success<String>).value,
                            (xSecondHeaderMaybe as Maybe.Success<Int?>).value,
                            (xThirdHeaderMaybe as Maybe.Success<Int?>).value
                        )
                    }
                }
                RestResponse.Status.BAD_REQUEST -> {
                    // The body is read once as a String, then parsed to JSON, checked to be an
                    // object and mapped to OperationError; required rejects an absent result.
                    val entity = response.readEntity(String::class.java)
                    val bodyMaybe = Maybe.Success("response.body", entity)
                        .asJson(objectMapper)
                        .asObject()
                        .asOperationError()
                        .required()

                    maybeAllOf(
                        "response",
                        bodyMaybe
                    ) {
                        ParametersTest1HttpResponse.BadRequest(
                            (bodyMaybe as Maybe.Success<OperationError>).value
                        )
                    }
                }
                else -> Maybe.Success("response.body", ParametersTest1Error.ResponseError("unknown status code ${status?.name ?: response.status}", response))
            }

            // The unknown-status ResponseError was wrapped in Success, so it comes back unchanged
            // here; Failure errors are joined with ", " as "path: message".
            return when (responseParsed) {
                is Maybe.Success -> responseParsed.value
                is Maybe.Failure -> ParametersTest1Error.ResponseError(
                    responseParsed.errors.joinToString { "${it.path}: ${it.message}" },
                    response
                )
            }
        } catch (te: TimeoutException) {
            // This catch comes before the general one, which would otherwise take timeouts as
            // well.
            return ParametersTest1Error.RequestErrorTimeout()
        } catch (e: Exception) {
            // Any other exception, including one raised outside the Maybe chains, becomes
            // RequestErrorUnknown carrying the exception.
            return ParametersTest1Error.RequestErrorUnknown(e)
        }
    }

    /**
     * Same flow as parametersTest1, but both the query value and the header carry lists.
     */
    suspend fun parametersTest2(
        first: List<String>,
        xSecondHeader: List<Int>? = null
    ): ParametersTest2Response {
        try {
            // Each element is converted in order; an empty list stays empty.
            val firstValue = first.map { it.asString() }
            // A null list stays null.
            val xSecondHeaderValue = xSecondHeader?.map{ it.asString() }
            val response: Response = try {
                delegate.parametersTest2(
                    firstValue,
                    xSecondHeaderValue
                ).toResponse()
            } catch (wae: WebApplicationException) {
                wae.response
            }
            val responseParsed = when (val status = RestResponse.Status.fromStatusCode(response.status)) {
                RestResponse.Status.NO_CONTENT -> {
                    // get returns all values of the header; mapItems checks each one, the inner
                    // required rejects a null item and the outer required rejects a missing
                    // header.
                    val xFirstHeaderMaybe =
                        Maybe.Success("response.header.X-FIRST-HEADER", response.stringHeaders.get("X-FIRST-HEADER"))
                            .mapItems {
                                it.asString()
                                    .required()
                            }
                            .required()
                    // No required here, so a missing header gives null and items may be null,
                    // matching the List<Int?>? cast below.
                    val xSecondHeaderMaybe =
                        Maybe.Success("response.header.X-SECOND-HEADER", response.stringHeaders.get("X-SECOND-HEADER"))
                            .mapItems {
                                it.asInt()
                            }

                    maybeAllOf(
                        "response",
                        xFirstHeaderMaybe, xSecondHeaderMaybe
                    ) {
                        ParametersTest2HttpResponse.NoContent(
                            (xFirstHeaderMaybe as Maybe.Success<List<String>>).value,
                            (xSecondHeaderMaybe as Maybe.Success<List<Int?>?>).value
                        )
                    }
                }
                RestResponse.Status.BAD_REQUEST -> {
                    val entity = response.readEntity(String::class.java)
                    val bodyMaybe = Maybe.Success("response.body", entity)
                        .asJson(objectMapper)
                        .asObject()
                        .asOperationError()
                        .required()

                    maybeAllOf(
                        "response",
                        bodyMaybe
                    ) {
                        ParametersTest2HttpResponse.BadRequest(
                            (bodyMaybe as Maybe.Success<OperationError>).value
                        )
                    }
                }
                else -> Maybe.Success("response.body", ParametersTest2Error.ResponseError("unknown status code ${status?.name ?: response.status}", response))
            }

            // Same mapping as in parametersTest1: Success values pass through and Failure errors
            // become one ResponseError message.
            return when (responseParsed) {
                is Maybe.Success -> responseParsed.value
                is Maybe.Failure -> ParametersTest2Error.ResponseError(
                    responseParsed.errors.joinToString { "${it.path}: ${it.message}" },
                    response
                )
            }
        } catch (te: TimeoutException) {
            // Caught ahead of the general Exception handler for the same reason as in
            // parametersTest1.
            return ParametersTest2Error.RequestErrorTimeout()
        } catch (e: Exception) {
            return ParametersTest2Error.RequestErrorUnknown(e)
        }
    }
}
