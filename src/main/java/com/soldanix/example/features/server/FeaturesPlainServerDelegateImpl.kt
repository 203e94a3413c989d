/*
 * Each override is an extension on its route's context, so `request`, `ok` and `badRequest`
 * resolve to that context's members. Every handler reads the combined request Maybe once. A
 * Failure is turned by `toOperationError` into the 400 body. A Success is unwrapped and handed to
 * `ok`, which serializes it and throws. Because every path ends in a throw, the handlers are typed
 * Nothing and code after a response call never runs. The class has no fields, so handlers share no
 * state between requests.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.PlainBigDecimalType200Response
import com.soldanix.example.features.server.model.PlainBigIntegerType200Response
import com.soldanix.example.features.server.model.PlainBooleanType200Response
import com.soldanix.example.features.server.model.PlainEnumType200Response
import com.soldanix.example.features.server.model.PlainFloatingType200Response
import com.soldanix.example.features.server.model.PlainIntegerType200Response
import com.soldanix.example.features.server.model.PlainStringType200Response
import com.soldanix.quarkus.kotlin.openapi.Maybe

import jakarta.enterprise.context.ApplicationScoped

/**
 * Echoes what a valid request carried: the enum routes their value, the typed routes the query
 * parameter and the body together.
 */
@ApplicationScoped
class FeaturesPlainServerDelegateImpl : FeaturesPlainServerDelegate {

    /**
     * Copying request into a local val lets the branches smart-cast it to Failure or Success. The
     * declared Nothing return means each branch must end in a call that does not return.
     */
    override suspend fun PlainEnumParameterContext.plainEnumParameter(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> ok(requestMaybe.value.param)
        }
    }

    /**
     * The parsed body goes to `ok` unchanged, so the 200 carries back exactly the enum value that
     * was sent.
     */
    override suspend fun PlainEnumBodyContext.plainEnumBody(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> ok(requestMaybe.value.body)
        }
    }

    /**
     * The 200 model is built positionally from the query parameter first and the body second, so
     * the order of `it.param` and `it.body` decides which response field each value lands in.
     */
    override suspend fun PlainBigIntegerTypeContext.plainBigIntegerType(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> requestMaybe.value.let { ok(PlainBigIntegerType200Response(it.param, it.body)) }
        }
    }

    override suspend fun PlainIntegerTypeContext.plainIntegerType(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> requestMaybe.value.let { ok(PlainIntegerType200Response(it.param, it.body)) }
        }
    }

    override suspend fun PlainBigDecimalTypeContext.plainBigDecimalType(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> requestMaybe.value.let { ok(PlainBigDecimalType200Response(it.param, it.body)) }
        }
    }

    /**
     * The same param-then-body pairing repeats in each typed route below; only the response model
     * class differs.
     */
    override suspend fun PlainFloatingTypeContext.plainFloatingType(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> requestMaybe.value.let { ok(PlainFloatingType200Response(it.param, it.body)) }
        }
    }

    override suspend fun PlainBooleanTypeContext.plainBooleanType(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> requestMaybe.value.let { ok(PlainBooleanType200Response(it.param, it.body)) }
        }
    }

    override suspend fun PlainStringTypeContext.plainStringType(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> requestMaybe.value.let { ok(PlainStringType200Response(it.param, it.body)) }
        }
    }

    override suspend fun PlainEnumTypeContext.plainEnumType(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> requestMaybe.value.let { ok(PlainEnumType200Response(it.param, it.body)) }
        }
    }
}
