package com.soldanix.example.features.client

import com.soldanix.example.features.client.model.OperationError
import com.soldanix.example.features.client.model.SimpleObject
import org.jboss.resteasy.reactive.RestResponse

// HTTP responses of the jsonRequiredObject operation, carrying the status, the raw body and a typed body.
sealed class JsonRequiredObjectHttpResponse(val status: RestResponse.Status, val unsafeBody: Any?) : JsonRequiredObjectResponse {
    /**
     * The 200 body is non-null here and is also passed up as unsafeBody, the same object.
     */
    class Ok(val safeBody: SimpleObject) : JsonRequiredObjectHttpResponse(RestResponse.Status.OK, safeBody)
    class BadRequest(val safeBody: OperationError) : JsonRequiredObjectHttpResponse(RestResponse.Status.BAD_REQUEST, safeBody)
}
