/*
 * Implements both octet delegate operations by calling badRequest with the request's errors
 * converted by toOperationError when the request Maybe failed, or by echoing the received bytes
 * back through ok when it succeeded.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe

import jakarta.enterprise.context.ApplicationScoped

@ApplicationScoped
class FeaturesOctetServerDelegateImpl: FeaturesOctetServerDelegate {
    
    override suspend fun FileUploadRequiredContext.fileUploadRequired(): Nothing {
        // Because the function returns Nothing, both badRequest and ok must not return normally;
        // neither branch can fall through to the end of the function.
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> {
                val validRequest = requestMaybe.value
                ok(validRequest.body)
            }
        }
    }
    
    override suspend fun FileUploadOptionalContext.fileUploadOptional(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> {
                val validRequest = requestMaybe.value
                ok(validRequest.body)
            }
        }
    }
}
