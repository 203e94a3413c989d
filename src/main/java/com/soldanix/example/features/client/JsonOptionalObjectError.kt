/*
 * Represents each failure of a jsonOptionalObject call as a value, not an exception: the sealed
 * interface extends both JsonOptionalObjectResponse and IsError, so an exhaustive `when` on the
 * result covers these five classes alongside the HTTP responses.
 */
package com.soldanix.example.features.client

import com.soldanix.quarkus.kotlin.openapi.IsError
import jakarta.ws.rs.core.Response

// Sealed error types for the jsonOptionalObject operation.
sealed interface JsonOptionalObjectError: JsonOptionalObjectResponse, IsError {
    /**
     * errorMessage echoes the given reason, and the raw Response stays attached.
     */
    class ResponseError(val reason: String, val response: Response) : JsonOptionalObjectError {
        override val errorMessage = reason
    }

    class RequestErrorTimeout : JsonOptionalObjectError {
        override val errorMessage = "A timeout occurred when communicating with the server."
    }

    class RequestErrorUnreachable : JsonOptionalObjectError {
        override val errorMessage = "The server could not be reached."
    }

    class RequestErrorConnectionReset : JsonOptionalObjectError {
        override val errorMessage = "The connection was reset while communicating with the server."
    }

    /**
     * The message is fixed, so the actual failure survives only in cause.
     */
    class RequestErrorUnknown(val cause: Exception) : JsonOptionalObjectError {
        override val errorMessage = "An unknown error occurred when communicating with the server."
    }
}
