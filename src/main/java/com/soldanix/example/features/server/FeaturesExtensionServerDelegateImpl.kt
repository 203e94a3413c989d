/*
 * All three handlers run the same steps on their own context type. A Failure request becomes
 * badRequest from its errors. A Success sends ok with body and headerValue taken unchanged from
 * the parsed request. Because each responder returns Nothing, the when satisfies the handler's own
 * Nothing return type.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe

import jakarta.enterprise.context.ApplicationScoped

/**
 * Echoes the body of a valid request and sends its query value back in the headerValue header.
 */
@ApplicationScoped
class FeaturesExtensionServerDelegateImpl : FeaturesExtensionServerDelegate {

    override suspend fun InstantExtensionContext.instantExtension(): Nothing {
        // Named arguments keep body and headerValue from being swapped if the order of ok's
        // parameters changes.
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> requestMaybe.value.let { ok(body = it.body, headerValue = it.headerValue) }
        }
    }

    override suspend fun UuidExtensionContext.uuidExtension(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> requestMaybe.value.let { ok(body = it.body, headerValue = it.headerValue) }
        }
    }

    override suspend fun LocalDateExtensionContext.localDateExtension(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> requestMaybe.value.let { ok(body = it.body, headerValue = it.headerValue) }
        }
    }
}
