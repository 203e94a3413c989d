/*
 * The three handlers differ only in context type. Each answers a Failure with badRequest from its
 * errors and echoes the parsed body of a Success through ok.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe

import jakarta.enterprise.context.ApplicationScoped

/**
 * Echoes the book or song of a valid request.
 */
@ApplicationScoped
class FeaturesOneOfServerDelegateImpl : FeaturesOneOfServerDelegate {

    override suspend fun OneOfWithoutDiscriminatorContext.oneOfWithoutDiscriminator(): Nothing {
        // The body arrives already resolved to one variant; ok receives it without checking which
        // one.
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> ok(requestMaybe.value.body)
        }
    }

    override suspend fun OneOfWithDiscriminatorContext.oneOfWithDiscriminator(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> ok(requestMaybe.value.body)
        }
    }

    override suspend fun OneOfWithDiscriminatorAndMappingContext.oneOfWithDiscriminatorAndMapping(): Nothing {
        // The same echo; no variant check happens in this handler either.
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> ok(requestMaybe.value.body)
        }
    }
}
