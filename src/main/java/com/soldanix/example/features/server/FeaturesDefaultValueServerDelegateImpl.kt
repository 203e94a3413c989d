/*
 * Both handlers follow one pattern. A Failure is answered with badRequest built from its errors. A
 * Success has its ten values copied into a DefaultValueResponseObject and sent with ok; one route
 * takes them from the query parameters, the other from the body.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.DefaultValueResponseObject
import com.soldanix.quarkus.kotlin.openapi.Maybe

import jakarta.enterprise.context.ApplicationScoped

/**
 * Answers the values received, each parameter or property that was left out with its default.
 */
@ApplicationScoped
class FeaturesDefaultValueServerDelegateImpl : FeaturesDefaultValueServerDelegate {

    override suspend fun DefaultParameterValuesContext.defaultParameterValues(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> requestMaybe.value.let {
                // The arguments are positional, so their order must follow the response
                // constructor: string, boolean, int, uint, long, ulong, float, double, BigDecimal,
                // BigInteger.
                ok(DefaultValueResponseObject(it.stringParam, it.booleanParam, it.intParam, it.uintParam, it.longParam, it.ulongParam, it.floatParam, it.doubleParam, it.bigDecimalParam, it.bigIntegerParam))
            }
        }
    }

    override suspend fun DefaultBodyValuesContext.defaultBodyValues(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> requestMaybe.value.body.let {
                ok(DefaultValueResponseObject(it.stringParam, it.booleanParam, it.intParam, it.uintParam, it.longParam, it.ulongParam, it.floatParam, it.doubleParam, it.bigDecimalParam, it.bigIntegerParam))
            }
        }
    }
}
