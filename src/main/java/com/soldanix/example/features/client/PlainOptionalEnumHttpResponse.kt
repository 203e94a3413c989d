/*
 * Parsed HTTP outcomes of this operation, each subclass tied to one status and a typed body.
 */
package com.soldanix.example.features.client

import com.soldanix.example.features.client.model.OperationError
import com.soldanix.example.features.client.model.SimpleEnum
import org.jboss.resteasy.reactive.RestResponse.Status

/**
 * The private constructor admits only nested subclasses; unsafeBody is the same object as
 * safeBody, typed Any?.
 */
sealed class PlainOptionalEnumHttpResponse private constructor(
    open val status: Status,
    open val unsafeBody: Any?,
) : PlainOptionalEnumResponse {
    /**
     * The body may be null here.
     */
    class Ok(
        val safeBody: SimpleEnum?,
    ) : PlainOptionalEnumHttpResponse(Status.OK, safeBody)
    class BadRequest(
        val safeBody: OperationError,
    ) : PlainOptionalEnumHttpResponse(Status.BAD_REQUEST, safeBody)
}
