/*
 * Builds the health-check reply as a RestResponse. Instances exist only through the companion
 * factories, because the constructor is private.
 */
package com.soldanix.example.movie.server

import org.jboss.resteasy.reactive.RestResponse

class GetHealthResponse {
    val response: RestResponse<*>

    private constructor(response: RestResponse<*>) {
        this.response = response
    }

    companion object {
        fun status(status: Int, body: Any?): GetHealthResponse {
            val response = RestResponse.ResponseBuilder.create<Any?>(RestResponse.Status.fromStatusCode(status), body).build()
            return GetHealthResponse(response)
        }
        fun ok(): GetHealthResponse {
            // Passes a null body, so the 200 reply carries no entity.
            return status(200, null)
        }
    }
}
