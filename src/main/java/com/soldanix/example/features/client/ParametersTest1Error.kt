/*
 * Lists the failure outcomes of parametersTest1 as subtypes of ParametersTest1Response, so a
 * result is either an HTTP response or one of these five errors, and IsError lets code read
 * errorMessage without knowing the operation.
 */
package com.soldanix.example.features.client

import com.soldanix.quarkus.kotlin.openapi.IsError
import jakarta.ws.rs.core.Response

// Sealed error types for the parametersTest1 operation.
sealed interface ParametersTest1Error: ParametersTest1Response, IsError {
    /**
     * The message comes straight from reason; response keeps the server's raw reply.
     */
    class ResponseError(val reason: String, val response: Response) : ParametersTest1Error {
        override val errorMessage = reason
    }

    class RequestErrorTimeout : ParametersTest1Error {
        override val errorMessage = "A timeout occurred when communicating with the server."
    }

    class RequestErrorUnreachable : ParametersTest1Error {
        override val errorMessage = "The server could not be reached."
    }

    class RequestErrorConnectionReset : ParametersTest1Error {
        override val errorMessage = "The connection was reset while communicating with the server."
    }

    class RequestErrorUnknown(val cause: Exception) : ParametersTest1Error {
        override val errorMessage = "An unknown error occurred when communicating with the server."
    }
}
