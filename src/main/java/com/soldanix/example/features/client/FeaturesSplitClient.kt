/*
 * Wraps a REST client delegate with two suspend calls that write the request body to a JSON
 * string, send it, and return the HTTP reply as a typed result instead of throwing. Each call
 * reads the status code. A 200 or 400 body is parsed through a Maybe chain into an Ok or
 * BadRequest value, and any other status becomes a ResponseError. Parse failures are joined into
 * one ResponseError message. A timeout or other exception during the call is caught and returned
 * as RequestErrorTimeout or RequestErrorUnknown. The one ObjectMapper both writes requests and
 * reads replies.
 */
package com.soldanix.example.features.client

import com.soldanix.example.features.client.model.ObjectWithReadOnlyPropertyDown
import com.soldanix.example.features.client.model.ObjectWithReadOnlyPropertyDown.Companion.asObjectWithReadOnlyPropertyDown
import com.soldanix.example.features.client.model.ObjectWithReadOnlyPropertyUp
import com.soldanix.example.features.client.model.OperationError
import com.soldanix.example.features.client.model.OperationError.Companion.asOperationError
import com.soldanix.example.features.client.model.ReadOnlyObject
import com.soldanix.example.features.client.model.ReadOnlyObject.Companion.asReadOnlyObject
import com.soldanix.example.features.client.model.WriteOnlyObject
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

/**
 * Keeps no state between calls; both methods use only the injected delegate and mapper.
 */
@ApplicationScoped
class FeaturesSplitClient(
    @RestClient private val delegate: FeaturesSplitClientDelegate,
    private val objectMapper: ObjectMapper,
) {
    suspend fun splitTest1(body: ObjectWithReadOnlyPropertyUp? = null): SplitTest1Response =
        try {
            // With a null body, Jackson writes the JSON literal null, so a payload is still sent.
            val bodyPayload = objectMapper.writeValueAsString(body?.asJson())

            // Error statuses thrown as WebApplicationException are unwrapped here, so they are
            // sorted by status below and do not reach RequestErrorUnknown.
            val response = try {
                delegate.splitTest1(bodyPayload).toResponse()
            } catch (ex: WebApplicationException) {
                ex.response
            }

            // Null when the code has no enum constant; the else branch then prints the raw number,
            // e.g. 599 gives "unknown status code 599", while 404 gives "unknown status code
            // NOT_FOUND".
            val responseStatus = RestResponse.Status.fromStatusCode(response.status)

            val responseMaybe = when(responseStatus) {

                RestResponse.Status.OK -> {
                    val responseBodyDto = response.readEntity(String::class.java)
                    // Not marked required, so a JSON null body gives Ok(null), which is why the
                    // cast below uses a nullable type.
                    val responseBodyMaybe =
                        Maybe.Success("response.body", responseBodyDto).asJson(objectMapper).asObject().asObjectWithReadOnlyPropertyDown()

                    // The cast inside the block expects responseBodyMaybe to be a Success; a
                    // failed parse reaches the final when as a Failure instead.
                    maybeAllOf("response", responseBodyMaybe) {
                        SplitTest1HttpResponse.Ok((responseBodyMaybe as Maybe.Success<ObjectWithReadOnlyPropertyDown?>).value)
                    }

                }

                RestResponse.Status.BAD_REQUEST -> {
                    val responseBodyDto = response.readEntity(String::class.java)
                    val responseBodyMaybe =
                        Maybe.Success("response.body", responseBodyDto).asJson(objectMapper).asObject().asOperationError().required()

                    maybeAllOf("response", responseBodyMaybe) {
                        SplitTest1HttpResponse.BadRequest((responseBodyMaybe as Maybe.Success<OperationError>).value)
                    }

                }

                else -> {
                    // Wrapped as a Success so the final when returns this error value as it is.
                    Maybe.Success("response.body", SplitTest1Error.ResponseError("unknown status code ${responseStatus?.name ?: response.status}", response))
                }

            }

            when(responseMaybe) {
                is Maybe.Success -> responseMaybe.value
                is Maybe.Failure -> {
                    // Each error becomes "path: message", joined with the default ", " separator
                    // into one string.
                    val errors = responseMaybe.errors.joinToString {"${it.path}: ${it.message}"}
                    SplitTest1Error.ResponseError(errors, response)
                }
            }
        } catch (t: TimeoutException) {
            // Caught before Exception because TimeoutException is a subtype and would otherwise
            // land in RequestErrorUnknown.
            SplitTest1Error.RequestErrorTimeout()
        } catch (t: Exception) {
            SplitTest1Error.RequestErrorUnknown(t)
        }

    suspend fun splitTest2(body: WriteOnlyObject): SplitTest2Response =
        try {
            val bodyPayload = objectMapper.writeValueAsString(body.asJson())

            val response = try {
                delegate.splitTest2(bodyPayload).toResponse()
            } catch (ex: WebApplicationException) {
                ex.response
            }

            val responseStatus = RestResponse.Status.fromStatusCode(response.status)

            val responseMaybe = when(responseStatus) {

                RestResponse.Status.OK -> {
                    val responseBodyDto = response.readEntity(String::class.java)
                    val responseBodyMaybe =
                        Maybe.Success("response.body", responseBodyDto).asJson(objectMapper).asObject().asReadOnlyObject().required()

                    maybeAllOf("response", responseBodyMaybe) {
                        SplitTest2HttpResponse.Ok((responseBodyMaybe as Maybe.Success<ReadOnlyObject>).value)
                    }

                }

                RestResponse.Status.BAD_REQUEST -> {
                    val responseBodyDto = response.readEntity(String::class.java)
                    val responseBodyMaybe =
                        Maybe.Success("response.body", responseBodyDto).asJson(objectMapper).asObject().asOperationError().required()

                    maybeAllOf("response", responseBodyMaybe) {
                        SplitTest2HttpResponse.BadRequest((responseBodyMaybe as Maybe.Success<OperationError>).value)
                    }

                }

                else -> {
                    // Shares the unknown-status path of splitTest1, using this call's own error
                    // type.
                    Maybe.Success("response.body", SplitTest2Error.ResponseError("unknown status code ${responseStatus?.name ?: response.status}", response))
                }

            }

            when(responseMaybe) {
                is Maybe.Success -> responseMaybe.value
                is Maybe.Failure -> {
                    val errors = responseMaybe.errors.joinToString {"${it.path}: ${it.message}"}
                    SplitTest2Error.ResponseError(errors, response)
                }
            }
        } catch (t: TimeoutException) {
            // Same catch order as splitTest1, so timeouts stay separate from other failures.
            SplitTest2Error.RequestErrorTimeout()
        } catch (t: Exception) {
            SplitTest2Error.RequestErrorUnknown(t)
        }

}
