/*
 * Each handler runs on the context of its route and ends in one of that context's responders,
 * whose Nothing return type means control never comes back. Handlers with input first split the
 * parsed request: a Failure is answered with badRequest from its errors, and a Success goes on to
 * the route's own answer. The split-model handlers take only normalProperty from the client and
 * write READ_ONLY into the read-only property. Routes without input answer with fixed values.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.BaseObjectExtension
import com.soldanix.example.features.server.model.MixedObjectDown
import com.soldanix.example.features.server.model.ObjectWithReadOnlyPropertyDown
import com.soldanix.example.features.server.model.OperationError
import com.soldanix.example.features.server.model.RawHeaders200Response
import com.soldanix.example.features.server.model.ReadOnlyObject
import com.soldanix.example.features.server.model.ResponseCodeHint
import com.soldanix.quarkus.kotlin.openapi.Maybe

import jakarta.enterprise.context.ApplicationScoped

/**
 * Answers each generic route: the status a hint names, the echoed body, the read side of a split model
 * (its read-only property set here), or the raw headers received.
 */
@ApplicationScoped
class FeaturesGenericServerDelegateImpl : FeaturesGenericServerDelegate {
    private companion object {
        /**
         * Whatever the client sends for the read-only property, the split handlers answer with
         * this text instead.
         */
        const val READ_ONLY = "set by the server"
        /**
         * Created once with the companion and reused for every objectExtensionTest answer.
         */
        val OBJECT_EXTENSION = BaseObjectExtension(prop1 = "first", prop2 = "second")
    }

    override suspend fun UnknownStatusCodeContext.unknownStatusCode(): Nothing {
        // No input is read; status422 always ends handling.
        status422()
    }

    override suspend fun ResponseCodeContext.responseCode(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> when (requestMaybe.value.responseCodeHint) {
                ResponseCodeHint.Ok -> ok()
                ResponseCodeHint.NoContent -> noContent()
                // A BadRequest hint gets a fixed message rather than parse errors, so this 400
                // does not mean the request failed to parse.
                ResponseCodeHint.BadRequest -> badRequest(OperationError(listOf("the hint asked for 400")))
                ResponseCodeHint.NotFound -> notFound()
            }
        }
    }

    override suspend fun ResponseCodeWithDefaultContext.responseCodeWithDefault(): Nothing {
        // Only the Ok hint has its own responder; every other hint passes its value to
        // defaultStatus.
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> requestMaybe.value.responseCodeHint.let { if (it == ResponseCodeHint.Ok) ok() else defaultStatus(it.value) }
        }
    }

    override suspend fun ResponseWithInterfaceContext.responseWithInterface(): Nothing {
        ok()
    }

    override suspend fun EchoContext.echo(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> ok(requestMaybe.value.body)
        }
    }

    override suspend fun ObjectExtensionTestContext.objectExtensionTest(): Nothing {
        ok(OBJECT_EXTENSION)
    }

    override suspend fun SplitTest1Context.splitTest1(): Nothing {
        // An absent optional body stays null, and ok receives null. Otherwise the response keeps
        // normalProperty and sets READ_ONLY.
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> ok(requestMaybe.value.body?.let { ObjectWithReadOnlyPropertyDown(readOnlyProperty = READ_ONLY, normalProperty = it.normalProperty) })
        }
    }

    override suspend fun SplitTest2Context.splitTest2(): Nothing {
        // Here the body is required, so normalProperty is read without a null check.
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> ok(ReadOnlyObject(readOnlyProperty = READ_ONLY, normalProperty = requestMaybe.value.body.normalProperty))
        }
    }

    override suspend fun SplitTest3Context.splitTest3(): Nothing {
        when (val requestMaybe = request) {
            is Maybe.Failure -> badRequest(requestMaybe.errors.toOperationError())
            is Maybe.Success -> ok(MixedObjectDown(normalProperty = requestMaybe.value.body.normalProperty, readOnlyProperty = READ_ONLY))
        }
    }

    override suspend fun RawHeadersContext.rawHeaders(): Nothing {
        // ifEmpty turns an empty list of values into null, so missing list headers are reported as
        // null, the same as missing single headers.
        ok(
            RawHeaders200Response(
                missingSingleValueHeader = rawHeaderValue("missingSingleValueHeader"),
                missingMultiValueHeader = rawHeaderValues("missingMultiValueHeader").ifEmpty { null },
                singleValueHeader = rawHeaderValue("singleValueHeader"),
                multiValueHeader = rawHeaderValues("multiValueHeader").ifEmpty { null },
            )
        )
    }
}
