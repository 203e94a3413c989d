/*
 * Every handler follows one pattern. A request that failed to parse or validate is answered with
 * badRequest from its errors. A valid one returns requestMaybe.value.body through ok unchanged, so
 * objects, arrays, maps and nested maps come back as parsed. The optional and required variants
 * differ only in their context and request types, not in this code.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe

import jakarta.enterprise.context.ApplicationScoped

/**
 * Echoes the body of a valid request; an optional body that was left out is answered empty.
 */
@ApplicationScoped
class FeaturesJsonServerDelegateImpl : FeaturesJsonServerDelegate {

    override suspend fun JsonOptionalObjectContext.jsonOptionalObject(): Nothing {
        // Whatever the parsed body holds is passed to ok as it is; no defaults are filled in here.
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> ok(requestMaybe.value.body)
        }
    }

    override suspend fun JsonRequiredObjectContext.jsonRequiredObject(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> ok(requestMaybe.value.body)
        }
    }

    /**
     * Array elements go back in the order they were parsed, with none added or removed.
     */
    override suspend fun JsonOptionalArrayContext.jsonOptionalArray(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> ok(requestMaybe.value.body)
        }
    }

    override suspend fun JsonRequiredArrayContext.jsonRequiredArray(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> ok(requestMaybe.value.body)
        }
    }

    /**
     * Map entries are neither filtered nor reordered here.
     */
    override suspend fun JsonOptionalMapContext.jsonOptionalMap(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> ok(requestMaybe.value.body)
        }
    }

    override suspend fun JsonRequiredMapContext.jsonRequiredMap(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> ok(requestMaybe.value.body)
        }
    }

    /**
     * Nested maps pass through in one step; the inner maps are not walked.
     */
    override suspend fun JsonNestedMapContext.jsonNestedMap(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> ok(requestMaybe.value.body)
        }
    }
}
