/*
 * Parsed HTTP outcomes of this operation, each subclass fixing one status and a typed body.
 */
package com.soldanix.example.features.client

import com.soldanix.example.features.client.model.OperationError
import com.soldanix.example.features.client.model.ReadOnlyObject
import org.jboss.resteasy.reactive.RestResponse.Status

/**
 * Only nested subclasses reach the private constructor; unsafeBody is safeBody typed Any?.
 */
sealed class SplitTest2HttpResponse private constructor(
    open val status: Status,
    open val unsafeBody: Any?,
) : SplitTest2Response {
    /**
     * This body is non-null.
     */
    class Ok(
        val safeBody: ReadOnlyObject,
    ) : SplitTest2HttpResponse(Status.OK, safeBody)
    class BadRequest(
        val safeBody: OperationError,
    ) : SplitTest2HttpResponse(Status.BAD_REQUEST, safeBody)
}
