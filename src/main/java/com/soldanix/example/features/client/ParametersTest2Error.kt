/*
 * Makes parametersTest2 failures part of ParametersTest2Response, so exhaustive matching over the
 * result must handle these five error classes, each exposing errorMessage through IsError.
 */
package com.soldanix.example.features.client

import com.soldanix.quarkus.kotlin.openapi.IsError
import jakarta.ws.rs.core.Response

// Sealed error types for the parametersTest2 operation.
sealed interface ParametersTest2Error: ParametersTest2Response, IsError {
    /**
     * Unlike its siblings, this message varies with the reason supplied.
     */
    class ResponseError(val reason: String, val response: Response) : ParametersTest2Error {
        override val errorMessage = reason
    }

    class RequestErrorTimeout : ParametersTest2Error {
        override val errorMessage = "A timeout occurred when communicating with the server."
    }

    class RequestErrorUnreachable : ParametersTest2Error {
        override val errorMessage = "The server could not be reached."
    }

    class RequestErrorConnectionReset : ParametersTest2Error {
        override val errorMessage = "The connection was reset while communicating with the server."
    }

    /**
     * Only this class keeps the originating Exception; its message is generic, so details must be
     * read from cause.
     */
    class RequestErrorUnknown(val cause: Exception) : ParametersTest2Error {
        override val errorMessage = "An unknown error occurred when communicating with the server."
    }
}
