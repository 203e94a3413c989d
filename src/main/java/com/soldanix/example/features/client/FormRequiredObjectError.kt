/*
 * Lists the failure outcomes of the form call as a sealed hierarchy that is both a
 * FormRequiredObjectResponse and an IsError, so each outcome can be returned wherever that
 * response type is expected. The request errors carry a fixed message, with RequestErrorUnknown
 * also keeping the exception. ResponseError uses its reason as the message and keeps the raw
 * Response for inspection.
 */
package com.soldanix.example.features.client

import com.soldanix.quarkus.kotlin.openapi.IsError
import jakarta.ws.rs.core.Response

sealed interface FormRequiredObjectError : FormRequiredObjectResponse, IsError {

    class RequestErrorTimeout : FormRequiredObjectError {
        override val errorMessage: String = "A timeout occurred when communicating with the server."
    }

    class RequestErrorUnreachable : FormRequiredObjectError {
        override val errorMessage: String = "The server could not be reached."
    }

    class RequestErrorConnectionReset : FormRequiredObjectError {
        override val errorMessage: String = "The connection was reset while communicating with the server."
    }

    class RequestErrorUnknown(val cause: Exception) : FormRequiredObjectError {
        override val errorMessage: String = "An unknown error occurred when communicating with the server."
    }

    class ResponseError(val reason: String, val response: Response) : FormRequiredObjectError {
        override val errorMessage: String = reason
    }

}
