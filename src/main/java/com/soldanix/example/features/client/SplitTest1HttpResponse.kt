/*
 * Parsed HTTP outcomes of this operation, one subclass per status, each with its typed body.
 */
package com.soldanix.example.features.client

import com.soldanix.example.features.client.model.ObjectWithReadOnlyPropertyDown
import com.soldanix.example.features.client.model.OperationError
import org.jboss.resteasy.reactive.RestResponse.Status

/**
 * The private constructor admits only nested subclasses; unsafeBody is the same object as
 * safeBody, typed Any?.
 */
sealed class SplitTest1HttpResponse private constructor(
    open val status: Status,
    open val unsafeBody: Any?,
) : SplitTest1Response {
    /**
     * The body may be null for this status.
     */
    class Ok(
        val safeBody: ObjectWithReadOnlyPropertyDown?,
    ) : SplitTest1HttpResponse(Status.OK, safeBody)
    class BadRequest(
        val safeBody: OperationError,
    ) : SplitTest1HttpResponse(Status.BAD_REQUEST, safeBody)
}
