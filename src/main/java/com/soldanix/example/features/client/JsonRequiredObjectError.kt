/*
 * Gives a jsonRequiredObject call a typed failure branch: each class here is both a
 * JsonRequiredObjectResponse and an IsError, so callers match it in the same `when` as the Ok and
 * BadRequest responses and read its errorMessage.
 */
package com.soldanix.example.features.client

import com.soldanix.quarkus.kotlin.openapi.IsError
import jakarta.ws.rs.core.Response

// Sealed error types for the jsonRequiredObject operation.
sealed interface JsonRequiredObjectError: JsonRequiredObjectResponse, IsError {
    class ResponseError(val reason: String, val response: Response) : JsonRequiredObjectError {
        override val errorMessage = reason
    }

    /**
     * This class and the next two hold no state; only their type and fixed message tell them
     * apart.
     */
    class RequestErrorTimeout : JsonRequiredObjectError {
        override val errorMessage = "A timeout occurred when communicating with the server."
    }

    class RequestErrorUnreachable : JsonRequiredObjectError {
        override val errorMessage = "The server could not be reached."
    }

    class RequestErrorConnectionReset : JsonRequiredObjectError {
        override val errorMessage = "The connection was reset while communicating with the server."
    }

    class RequestErrorUnknown(val cause: Exception) : JsonRequiredObjectError {
        override val errorMessage = "An unknown error occurred when communicating with the server."
    }
}
