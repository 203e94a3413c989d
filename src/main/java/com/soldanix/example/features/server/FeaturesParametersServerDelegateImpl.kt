/*
 * Each handler rebuilds its route's parsed values into that route's 200 response model and sends
 * it with ok; a Failure is answered with badRequest from its errors. The required and optional
 * variants differ in the context and response types they use. The nullable variants also strip
 * null elements from the query and header collections before building the response.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.ParametersOptionalNotNull200Response
import com.soldanix.example.features.server.model.ParametersOptionalNullable200Response
import com.soldanix.example.features.server.model.ParametersPath200Response
import com.soldanix.example.features.server.model.ParametersRequiredNotNull200Response
import com.soldanix.example.features.server.model.ParametersRequiredNullable200Response
import com.soldanix.quarkus.kotlin.openapi.Maybe

import jakarta.enterprise.context.ApplicationScoped

/**
 * Echoes the path, query, header and cookie values of a valid request.
 */
@ApplicationScoped
class FeaturesParametersServerDelegateImpl : FeaturesParametersServerDelegate {

    override suspend fun ParametersPathContext.parametersPath(): Nothing {
        // The path values name and id are passed in constructor order.
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> requestMaybe.value.let { ok(ParametersPath200Response(it.name, it.id)) }
        }
    }

    override suspend fun ParametersRequiredNotNullContext.parametersRequiredNotNull(): Nothing {
        // The arguments are positional, so this order (query single, query collection, header
        // single, header collection, cookie single) must follow the response constructor.
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> requestMaybe.value.let { ok(ParametersRequiredNotNull200Response(it.querySingleValue, it.queryCollectionValue, it.headerSingleValue, it.headerCollectionValue, it.cookieSingleValue)) }
        }
    }

    override suspend fun ParametersRequiredNullableContext.parametersRequiredNullable(): Nothing {
        // filterNotNull drops null elements, so a query collection such as [a, null, b] is sent as
        // [a, b]; the single values are passed as they are.
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> requestMaybe.value.let { ok(ParametersRequiredNullable200Response(it.querySingleValue, it.queryCollectionValue.filterNotNull(), it.headerSingleValue, it.headerCollectionValue.filterNotNull(), it.cookieSingleValue)) }
        }
    }

    override suspend fun ParametersOptionalNotNullContext.parametersOptionalNotNull(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> requestMaybe.value.let { ok(ParametersOptionalNotNull200Response(it.querySingleValue, it.queryCollectionValue, it.headerSingleValue, it.headerCollectionValue, it.cookieSingleValue)) }
        }
    }

    override suspend fun ParametersOptionalNullableContext.parametersOptionalNullable(): Nothing {
        // filterNotNull is called without a safe call, so these collections are non-null lists
        // whose elements may be null; nulls are stripped as in the required nullable handler.
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> requestMaybe.value.let { ok(ParametersOptionalNullable200Response(it.querySingleValue, it.queryCollectionValue.filterNotNull(), it.headerSingleValue, it.headerCollectionValue.filterNotNull(), it.cookieSingleValue)) }
        }
    }
}
