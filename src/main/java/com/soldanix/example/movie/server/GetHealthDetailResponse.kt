/*
 * Wraps a RestResponse for the health-detail call. The constructor is private, so instances come
 * only from the companion factories, and every instance's response is built by status().
 */
package com.soldanix.example.movie.server

import com.soldanix.example.movie.model.GetHealthDetail200Response
import org.jboss.resteasy.reactive.RestResponse

class GetHealthDetailResponse {
    val response: RestResponse<*>

    private constructor(response: RestResponse<*>) {
        this.response = response
    }

    companion object {
        fun status(status: Int, body: Any?): GetHealthDetailResponse {
            // The int code is mapped through RestResponse.Status before the response is built, so
            // 200 becomes OK.
            val response = RestResponse.ResponseBuilder.create<Any?>(RestResponse.Status.fromStatusCode(status), body).build()
            return GetHealthDetailResponse(response)
        }
        fun ok(body: GetHealthDetail200Response): GetHealthDetailResponse {
            return status(200, body.toJsonNode())
        }
    }
}
