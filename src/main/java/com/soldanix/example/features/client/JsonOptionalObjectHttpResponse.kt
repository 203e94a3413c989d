package com.soldanix.example.features.client

import com.soldanix.example.features.client.model.OperationError
import com.soldanix.example.features.client.model.SimpleObject
import org.jboss.resteasy.reactive.RestResponse

// HTTP responses of the jsonOptionalObject operation, carrying the status, the raw body and a typed body.
sealed class JsonOptionalObjectHttpResponse(val status: RestResponse.Status, val unsafeBody: Any?) : JsonOptionalObjectResponse {
    /**
     * Unlike the required variant, the 200 body may be null, and unsafeBody is then null as well.
     */
    class Ok(val safeBody: SimpleObject?) : JsonOptionalObjectHttpResponse(RestResponse.Status.OK, safeBody)
    class BadRequest(val safeBody: OperationError) : JsonOptionalObjectHttpResponse(RestResponse.Status.BAD_REQUEST, safeBody)
}
