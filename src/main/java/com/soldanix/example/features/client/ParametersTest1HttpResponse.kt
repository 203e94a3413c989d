package com.soldanix.example.features.client

import com.soldanix.example.features.client.model.OperationError
import org.jboss.resteasy.reactive.RestResponse

// HTTP responses of the parametersTest1 operation, carrying the status, the raw body and typed content.
sealed class ParametersTest1HttpResponse(val status: RestResponse.Status, val unsafeBody: Any?) : ParametersTest1Response {
    /**
     * A 204 carries no body, so unsafeBody is always null; the headers are the typed content, only
     * xFirstHeader non-null.
     */
    class NoContent(val xFirstHeader: String, val xSecondHeader: Int?, val xThirdHeader: Int?) : ParametersTest1HttpResponse(RestResponse.Status.NO_CONTENT, null)
    class BadRequest(val safeBody: OperationError) : ParametersTest1HttpResponse(RestResponse.Status.BAD_REQUEST, safeBody)
}
