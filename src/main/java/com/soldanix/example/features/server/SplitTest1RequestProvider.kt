/*
 * Builds a SplitTest1Request from the parsed body. The cast throws ClassCastException unless
 * bodyMaybe is a Maybe.Success, whose value may be null.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.ObjectWithReadOnlyPropertyUp
import com.soldanix.quarkus.kotlin.openapi.Maybe

class SplitTest1RequestProvider(private val bodyMaybe: Maybe<ObjectWithReadOnlyPropertyUp?>) : () -> SplitTest1Request {

    override fun invoke(): SplitTest1Request =
        SplitTest1Request((bodyMaybe as Maybe.Success<ObjectWithReadOnlyPropertyUp?>).value)
}
