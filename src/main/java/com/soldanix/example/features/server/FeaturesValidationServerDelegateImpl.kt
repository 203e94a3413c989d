/*
 * Each handler looks only at whether its request Maybe failed. A Failure's errors become the 400
 * body through `toOperationError`, and a Success is answered by `noContent` without reading its
 * value. The handlers are extensions on their contexts, so `noContent` and `badRequest` are that
 * context's response helpers; these throw RequestHandledSignal, which is why every method is typed
 * Nothing. No handler keeps state or reads headers.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe

import jakarta.enterprise.context.ApplicationScoped

/**
 * The rules are checked before a request reaches the delegate: a valid one is answered with 204.
 */
@ApplicationScoped
class FeaturesValidationServerDelegateImpl : FeaturesValidationServerDelegate {

    /**
     * Binding request to a local val is what lets the branches smart-cast it; the parsed value in
     * the Success case is discarded.
     */
    override suspend fun OptionalValueContext.optionalValue(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> noContent()
        }
    }

    /**
     * In this route's context, badRequest serializes the error with the container's objectMapper
     * and sends it as application/json.
     */
    override suspend fun NullableValueContext.nullableValue(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> noContent()
        }
    }

    /**
     * The whole errors value of the Failure goes to `toOperationError`, which yields the one
     * OperationError sent as the 400 body, however many checks failed.
     */
    override suspend fun BigDecimalValidationContext.bigDecimalValidation(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> noContent()
        }
    }

    override suspend fun BigIntegerValidationContext.bigIntegerValidation(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> noContent()
        }
    }

    /**
     * No check is repeated here, so the answer depends only on the outcome recorded in the Maybe.
     */
    override suspend fun NumberValidationContext.numberValidation(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> noContent()
        }
    }

    override suspend fun StringLengthValidationContext.stringLengthValidation(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> noContent()
        }
    }

    /**
     * Nothing is matched again here; the 400 reflects only the errors already recorded in the
     * Failure.
     */
    override suspend fun StringPatternValidationContext.stringPatternValidation(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> noContent()
        }
    }

    override suspend fun ArrayValidationContext.arrayValidation(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> noContent()
        }
    }

    /**
     * The validated map in the Success value is never read, so a valid request always ends with
     * 204 and an empty response.
     */
    override suspend fun PropertiesOnPureMapValidationContext.propertiesOnPureMapValidation(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> noContent()
        }
    }

    override suspend fun PropertiesOnNestedMapValidationContext.propertiesOnNestedMapValidation(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> noContent()
        }
    }

    override suspend fun PropertiesOnObjectValidationContext.propertiesOnObjectValidation(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> noContent()
        }
    }

    override suspend fun PropertiesOnObjectWithDefaultValidationContext.propertiesOnObjectWithDefaultValidation(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> noContent()
        }
    }

    override suspend fun ConstraintsValidationContext.constraintsValidation(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> noContent()
        }
    }

    /**
     * This route also answers 204 on success; no response model is built, so nothing is sent back
     * as a body.
     */
    override suspend fun ResponseValidationContext.responseValidation(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> noContent()
        }
    }
}
