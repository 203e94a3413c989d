/*
 * Parsed HTTP outcomes of this operation, each subclass bound to one status and a typed body.
 */
package com.soldanix.example.features.client

import com.soldanix.example.features.client.model.OperationError
import com.soldanix.example.features.client.model.SimpleEnum
import org.jboss.resteasy.reactive.RestResponse.Status

/**
 * Only nested subclasses can call the private constructor; unsafeBody holds the same object as
 * safeBody, typed Any?.
 */
sealed class PlainRequiredEnumHttpResponse private constructor(
    open val status: Status,
    open val unsafeBody: Any?,
) : PlainRequiredEnumResponse {
    /**
     * Unlike the optional variant, this body is non-null.
     */
    class Ok(
        val safeBody: SimpleEnum,
    ) : PlainRequiredEnumHttpResponse(Status.OK, safeBody)
    class BadRequest(
        val safeBody: OperationError,
    ) : PlainRequiredEnumHttpResponse(Status.BAD_REQUEST, safeBody)
}
