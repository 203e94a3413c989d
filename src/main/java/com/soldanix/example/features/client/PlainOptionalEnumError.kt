/*
 * Models failed calls of this operation as values: four request failures with fixed messages, and
 * a ResponseError carrying the received Response. Extending PlainOptionalEnumResponse puts them in
 * the same sealed result set as the HTTP outcomes.
 */
package com.soldanix.example.features.client

import com.soldanix.quarkus.kotlin.openapi.IsError
import jakarta.ws.rs.core.Response

sealed interface PlainOptionalEnumError : PlainOptionalEnumResponse, IsError {
    class RequestErrorTimeout : PlainOptionalEnumError {
        override val errorMessage: String = "A timeout occurred when communicating with the server."
    }

    class RequestErrorUnreachable : PlainOptionalEnumError {
        override val errorMessage: String = "The server could not be reached."
    }

    class RequestErrorConnectionReset : PlainOptionalEnumError {
        override val errorMessage: String = "The connection was reset while communicating with the server."
    }

    /**
     * Keeps the caught exception next to the fixed message.
     */
    class RequestErrorUnknown(val cause: Exception) : PlainOptionalEnumError {
        override val errorMessage: String = "An unknown error occurred when communicating with the server."
    }

    /**
     * Here the message is the given reason, not a fixed text.
     */
    class ResponseError(val reason: String, val response: Response) : PlainOptionalEnumError {
        override val errorMessage: String = reason
    }
}
