package com.soldanix.example.features.client

import com.soldanix.example.features.client.model.OperationError
import com.soldanix.example.features.client.model.SimpleForm
import org.jboss.resteasy.reactive.RestResponse

// HTTP responses of the formRequiredObject operation, carrying the status, the raw body and a typed body.
sealed class FormRequiredObjectHttpResponse(val status: RestResponse.Status, val unsafeBody: Any?) : FormRequiredObjectResponse {
    /**
     * The typed body is handed up unchanged, so unsafeBody and safeBody refer to the same object.
     */
    class Ok(val safeBody: SimpleForm) : FormRequiredObjectHttpResponse(RestResponse.Status.OK, safeBody)
    class BadRequest(val safeBody: OperationError) : FormRequiredObjectHttpResponse(RestResponse.Status.BAD_REQUEST, safeBody)
}
