package com.soldanix.example.features.client

import com.soldanix.example.features.client.model.OperationError
import org.jboss.resteasy.reactive.RestResponse

// HTTP responses of the parametersTest2 operation, carrying the status, the raw body and typed content.
sealed class ParametersTest2HttpResponse(val status: RestResponse.Status, val unsafeBody: Any?) : ParametersTest2Response {
    /**
     * There is no body, so unsafeBody is always null; header values arrive as lists, and only
     * xSecondHeader may be null.
     */
    class NoContent(val xFirstHeader: List<String>, val xSecondHeader: List<Int?>?) : ParametersTest2HttpResponse(RestResponse.Status.NO_CONTENT, null)
    class BadRequest(val safeBody: OperationError) : ParametersTest2HttpResponse(RestResponse.Status.BAD_REQUEST, safeBody)
}
