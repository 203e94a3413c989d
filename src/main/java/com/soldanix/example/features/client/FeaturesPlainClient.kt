/*
 * Calls a REST delegate that takes a SimpleEnum body as a string and turns each HTTP result into a
 * typed response value instead of throwing. Each method gets a Response from the delegate, reads
 * its status, and decodes the body with Maybe steps: an enum string for 200, a JSON OperationError
 * for 400. Other statuses become a ResponseError that keeps the Response. Decoding failures are
 * joined into one message. Timeouts and other exceptions become request-error values.
 */
package com.soldanix.example.features.client

import com.soldanix.example.features.client.model.OperationError
import com.soldanix.example.features.client.model.OperationError.Companion.asOperationError
import com.soldanix.example.features.client.model.SimpleEnum
import com.soldanix.example.features.client.model.SimpleEnum.Companion.asSimpleEnum
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.asObject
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
 * Both methods share only the injected delegate and objectMapper and keep no state between calls.
 */
@ApplicationScoped
class FeaturesPlainClient(
    @RestClient private val delegate: FeaturesPlainClientDelegate,
    private val objectMapper: ObjectMapper
) {
    /**
     * A null body is passed to the delegate as null, not as a string.
     */
    suspend fun plainOptionalEnum(
        body: SimpleEnum? = null
    ): PlainOptionalEnumResponse {
        return try {
            // error statuses arrive as WebApplicationException; their response is evaluated like any other
            val response: Response = try {
                delegate.plainOptionalEnum(
                    body = body?.asString()
                ).toResponse()
            } catch (e: WebApplicationException) {
                e.response
            }

            val statusCode = RestResponse.Status.fromStatusCode(response.status)
            val responseMaybe =
                when (statusCode) {
                    RestResponse.Status.OK -> {
                        // No required() follows, so a missing entity is passed on as null and not
                        // rejected here.
                        val bodyMaybe = Maybe.Success("response.body", response.takeIf { it.hasEntity() }?.readEntity(String::class.java)).asSimpleEnum()
                        // The cast relies on maybeAllOf running this block only when bodyMaybe is a
                        // Success.
                        maybeAllOf("response", bodyMaybe) { PlainOptionalEnumHttpResponse.Ok((bodyMaybe as Maybe.Success<SimpleEnum?>).value) }
                    }
                    RestResponse.Status.BAD_REQUEST -> {
                        // Raw text is parsed as JSON with objectMapper, then read as an object and
                        // as OperationError. required() turns an absent value into a failure, and
                        // any failed step carries the "response.body" path.
                        val bodyMaybe = Maybe.Success("response.body", response.readEntity(String::class.java)).asJson(objectMapper).asObject().asOperationError().required()
                        maybeAllOf("response", bodyMaybe) { PlainOptionalEnumHttpResponse.BadRequest((bodyMaybe as Maybe.Success<OperationError>).value) }
                    }
                    else -> Maybe.Success("response.body", PlainOptionalEnumError.ResponseError("unknown status code ${statusCode?.name ?: response.status}", response))
                }

            when (responseMaybe) {
                is Maybe.Success -> responseMaybe.value
                is Maybe.Failure -> {
                    // joinToString uses ", " as its default separator, so two errors read like
                    // "response.body: msg1, response.body: msg2".
                    val errors = responseMaybe.errors.joinToString { "${it.path}: ${it.message}" }
                    PlainOptionalEnumError.ResponseError(errors, response)
                }
            }
        } catch (e: TimeoutException) {
            PlainOptionalEnumError.RequestErrorTimeout()
        } catch (e: Exception) {
            // This also covers exceptions thrown while reading or decoding the entity, since they
            // happen inside the outer try.
            PlainOptionalEnumError.RequestErrorUnknown(e)
        }
    }
    /**
     * Same flow as plainOptionalEnum, but the body is never null.
     */
    suspend fun plainRequiredEnum(
        body: SimpleEnum
    ): PlainRequiredEnumResponse {
        return try {
            // error statuses arrive as WebApplicationException; their response is evaluated like any other
            val response: Response = try {
                delegate.plainRequiredEnum(
                    body = body.asString()
                ).toResponse()
            } catch (e: WebApplicationException) {
                e.response
            }

            val statusCode = RestResponse.Status.fromStatusCode(response.status)
            val responseMaybe =
                when (statusCode) {
                    RestResponse.Status.OK -> {
                        // Unlike the optional variant, an empty body here fails through
                        // required().
                        val bodyMaybe = Maybe.Success("response.body", response.readEntity(String::class.java)).asSimpleEnum().required()
                        maybeAllOf("response", bodyMaybe) { PlainRequiredEnumHttpResponse.Ok((bodyMaybe as Maybe.Success<SimpleEnum>).value) }
                    }
                    RestResponse.Status.BAD_REQUEST -> {
                        val bodyMaybe = Maybe.Success("response.body", response.readEntity(String::class.java)).asJson(objectMapper).asObject().asOperationError().required()
                        maybeAllOf("response", bodyMaybe) { PlainRequiredEnumHttpResponse.BadRequest((bodyMaybe as Maybe.Success<OperationError>).value) }
                    }
                    else -> Maybe.Success("response.body", PlainRequiredEnumError.ResponseError("unknown status code ${statusCode?.name ?: response.status}", response))
                }

            when (responseMaybe) {
                is Maybe.Success -> responseMaybe.value
                is Maybe.Failure -> {
                    // Builds the same joined path and message text as in plainOptionalEnum.
                    val errors = responseMaybe.errors.joinToString { "${it.path}: ${it.message}" }
                    PlainRequiredEnumError.ResponseError(errors, response)
                }
            }
        } catch (e: TimeoutException) {
            // Again this catch must stay ahead of the Exception catch, or timeouts would be
            // reported as unknown errors.
            PlainRequiredEnumError.RequestErrorTimeout()
        } catch (e: Exception) {
            PlainRequiredEnumError.RequestErrorUnknown(e)
        }
    }
}
