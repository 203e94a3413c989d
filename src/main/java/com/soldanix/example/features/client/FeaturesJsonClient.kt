/*
 * Wraps a REST client delegate with two suspend calls that serialize a SimpleObject to a JSON
 * string, send it, and turn the HTTP reply into a typed response value instead of throwing. Each
 * call takes the Response from a WebApplicationException as well, then branches on the status.
 * Bodies of 200 and 400 replies are parsed through a Maybe chain using the injected ObjectMapper,
 * and any other status becomes a ResponseError. Parse failures are folded into a ResponseError
 * listing each path and message, a TimeoutException maps to RequestErrorTimeout, and any other
 * exception maps to RequestErrorUnknown.
 */
package com.soldanix.example.features.client

import com.soldanix.example.features.client.model.OperationError.Companion.asOperationError
import com.soldanix.example.features.client.model.SimpleObject
import com.soldanix.example.features.client.model.SimpleObject.Companion.asSimpleObject
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.asObject
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.required
import com.fasterxml.jackson.databind.ObjectMapper
import jakarta.enterprise.context.ApplicationScoped
import jakarta.ws.rs.WebApplicationException
import java.util.concurrent.TimeoutException
import org.eclipse.microprofile.rest.client.inject.RestClient
import org.jboss.resteasy.reactive.RestResponse

@ApplicationScoped
class FeaturesJsonClient(
    @RestClient private val delegate: FeaturesJsonClientDelegate,
    private val objectMapper: ObjectMapper,
) {
    suspend fun jsonOptionalObject(body: SimpleObject? = null): JsonOptionalObjectResponse {
        try {
            // When body is null, the safe call passes null to writeValueAsString, which Jackson
            // writes as the JSON literal null, so the delegate still receives a payload string.
            val bodyPayload = objectMapper.writeValueAsString(body?.asJson())
            // Catching WebApplicationException lets error statuses thrown by the rest client reach
            // the status switch below as ordinary responses, instead of ending in the generic
            // catch as RequestErrorUnknown.
            val response = try {
                delegate.jsonOptionalObject(bodyPayload).toResponse()
            } catch (e: WebApplicationException) {
                e.response
            }

            // fromStatusCode gives null for codes outside the enum, which falls to the else
            // branch; the message then uses the raw number, so a 599 reply reads "unknown status
            // code 599".
            val statusCode = RestResponse.Status.fromStatusCode(response.status)

            val responseMaybe = when (statusCode) {
                RestResponse.Status.OK -> {
                    // The body is read as a String so that it is parsed by the injected
                    // objectMapper; a response without a body gives null.
                    val entity = response.takeIf { it.hasEntity() }?.readEntity(String::class.java)

                    // Unlike the 400 branch, this chain has no required(), so an absent body is
                    // not rejected here.
                    val bodyMaybe = Maybe.Success("response.body", entity)
                        .asJson(objectMapper)
                        .asObject()
                        .asSimpleObject()

                    // The block casts bodyMaybe to Success, so it relies on maybeAllOf invoking it
                    // only when the listed Maybe succeeded.
                    maybeAllOf("response", bodyMaybe) {
                        JsonOptionalObjectHttpResponse.Ok((bodyMaybe as Maybe.Success).value)
                    }
                }

                RestResponse.Status.BAD_REQUEST -> {
                    // Read without a hasEntity check, and required() below makes a missing error
                    // body a failure.
                    val entity = response.readEntity(String::class.java)

                    val bodyMaybe = Maybe.Success("response.body", entity)
                        .asJson(objectMapper)
                        .asObject()
                        .asOperationError()
                        .required()

                    maybeAllOf("response", bodyMaybe) {
                        JsonOptionalObjectHttpResponse.BadRequest((bodyMaybe as Maybe.Success).value)
                    }
                }


                else -> {
                    // Unknown statuses are wrapped in a Success so the error value passes through
                    // the return switch unchanged rather than being treated as a parse failure.
                    Maybe.Success(
                        "response.body",
                        JsonOptionalObjectError.ResponseError("unknown status code ${statusCode?.name ?: response.status}", response)
                    )
                }
            }

            return when (responseMaybe) {
                is Maybe.Success -> responseMaybe.value

                is Maybe.Failure -> {
                    // Each error reads "path: message", joined with the default ", ", so two
                    // errors give "response.body: a, response.body.x: b".
                    val errors = responseMaybe.errors.joinToString { "${it.path}: ${it.message}" }
                    JsonOptionalObjectError.ResponseError(
                        errors,
                        response,
                    )
                }
            }
        } catch (e: TimeoutException) {
            // This catch must stay before the Exception catch, since TimeoutException is a
            // subclass and would otherwise never reach it.
            return JsonOptionalObjectError.RequestErrorTimeout()
        } catch (e: Exception) {
            // Also catches serialization errors from writeValueAsString and failures while reading
            // the entity.
            return JsonOptionalObjectError.RequestErrorUnknown(e)
        }
    }

    /**
     * Follows the same steps as jsonOptionalObject, but the body cannot be null and a 200 reply
     * must carry a body.
     */
    suspend fun jsonRequiredObject(body: SimpleObject): JsonRequiredObjectResponse {
        try {
            val bodyPayload = objectMapper.writeValueAsString(body.asJson())
            val response = try {
                delegate.jsonRequiredObject(bodyPayload).toResponse()
            } catch (e: WebApplicationException) {
                e.response
            }

            val statusCode = RestResponse.Status.fromStatusCode(response.status)

            val responseMaybe = when (statusCode) {
                RestResponse.Status.OK -> {
                    // required() below turns a missing or null success body into a failure,
                    // reported as a ResponseError.
                    val entity = response.readEntity(String::class.java)

                    val bodyMaybe = Maybe.Success("response.body", entity)
                        .asJson(objectMapper)
                        .asObject()
                        .asSimpleObject()
                        .required()

                    maybeAllOf("response", bodyMaybe) {
                        JsonRequiredObjectHttpResponse.Ok((bodyMaybe as Maybe.Success).value)
                    }
                }

                RestResponse.Status.BAD_REQUEST -> {
                    val entity = response.readEntity(String::class.java)

                    val bodyMaybe = Maybe.Success("response.body", entity)
                        .asJson(objectMapper)
                        .asObject()
                        .asOperationError()
                        .required()

                    maybeAllOf("response", bodyMaybe) {
                        JsonRequiredObjectHttpResponse.BadRequest((bodyMaybe as Maybe.Success).value)
                    }
                }


                else -> {
                    Maybe.Success(
                        "response.body",
                        JsonRequiredObjectError.ResponseError("unknown status code ${statusCode?.name ?: response.status}", response)
                    )
                }
            }

            return when (responseMaybe) {
                is Maybe.Success -> responseMaybe.value

                is Maybe.Failure -> {
                    val errors = responseMaybe.errors.joinToString { "${it.path}: ${it.message}" }
                    JsonRequiredObjectError.ResponseError(
                        errors,
                        response,
                    )
                }
            }
        } catch (e: TimeoutException) {
            return JsonRequiredObjectError.RequestErrorTimeout()
        } catch (e: Exception) {
            return JsonRequiredObjectError.RequestErrorUnknown(e)
        }
    }
}
