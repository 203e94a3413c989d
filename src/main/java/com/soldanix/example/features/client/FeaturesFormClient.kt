/*
 * Calls the form endpoint through the injected REST client delegate and always returns a typed
 * FormRequiredObjectResponse instead of throwing. The body's name and status are sent as strings,
 * and the HTTP response, including error statuses, is mapped by status code: 200 is parsed as
 * SimpleForm, 400 as OperationError, and anything else becomes a ResponseError. Parse failures
 * collect in a Maybe and turn into a ResponseError, while a timeout or any other exception becomes
 * a request error.
 */
package com.soldanix.example.features.client

import com.soldanix.example.features.client.model.OperationError
import com.soldanix.example.features.client.model.OperationError.Companion.asOperationError
import com.soldanix.example.features.client.model.SimpleForm
import com.soldanix.example.features.client.model.SimpleForm.Companion.asSimpleForm
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.asObject
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.required
import com.fasterxml.jackson.databind.ObjectMapper
import jakarta.enterprise.context.ApplicationScoped
import jakarta.ws.rs.WebApplicationException
import java.util.concurrent.TimeoutException
import org.eclipse.microprofile.rest.client.inject.RestClient
import org.jboss.resteasy.reactive.RestResponse

@ApplicationScoped
class FeaturesFormClient(
    @RestClient private val delegate: FeaturesFormClientDelegate,
    private val objectMapper: ObjectMapper,
) {

    suspend fun formRequiredObject(body: SimpleForm): FormRequiredObjectResponse =
        try {
            // Converting inside the outer try means that any exception thrown here also ends as
            // RequestErrorUnknown.
            val bodyNamePayload = body.name.asString()
            val bodyStatusPayload = body.status.asString()
            val response = try {
                delegate.formRequiredObject(
                    nameBody = bodyNamePayload,
                    statusBody = bodyStatusPayload,
                ).toResponse()
            } catch (e: WebApplicationException) {
                // Error statuses can surface as a WebApplicationException, so its response is
                // taken here to let the 400 branch still parse the error body instead of hitting
                // the generic catch.
                e.response
            }
            val maybe = when (val status = RestResponse.Status.fromStatusCode(response.status)) {
                RestResponse.Status.OK -> {
                    val entity = response.readEntity(String::class.java)
                    val bodyMaybe = Maybe.Success("response.body", entity).asJson(objectMapper).asObject().asSimpleForm().required()
                    // The cast relies on this block running only when bodyMaybe is a
                    // Maybe.Success.
                    maybeAllOf("response", bodyMaybe) { FormRequiredObjectHttpResponse.Ok((bodyMaybe as Maybe.Success<SimpleForm>).value) }
                }

                RestResponse.Status.BAD_REQUEST -> {
                    val entity = response.readEntity(String::class.java)
                    val bodyMaybe = Maybe.Success("response.body", entity).asJson(objectMapper).asObject().asOperationError().required()
                    maybeAllOf("response", bodyMaybe) { FormRequiredObjectHttpResponse.BadRequest((bodyMaybe as Maybe.Success<OperationError>).value) }
                }

                // status codes without an enum constant arrive here as null
                else -> Maybe.Success("response.body", FormRequiredObjectError.ResponseError("unknown status code ${status?.name ?: response.status}", response))

            }
            // Each failure becomes "path: message", joined by ", ". For example, one failure at
            // response.body with message m gives the reason "response.body: m", and the raw
            // response is kept alongside it.
            when (maybe) {
                is Maybe.Success -> maybe.value
                is Maybe.Failure -> FormRequiredObjectError.ResponseError(maybe.errors.joinToString { "${it.path}: ${it.message}" }, response)
            }
        } catch (e: TimeoutException) {
            FormRequiredObjectError.RequestErrorTimeout()
        } catch (e: Exception) {
            FormRequiredObjectError.RequestErrorUnknown(e)
        }

}
