/*
 * Wraps the parsed WriteOnlyObject body in a SplitTest2Request. The cast throws ClassCastException
 * if bodyMaybe is not a Maybe.Success.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.WriteOnlyObject
import com.soldanix.quarkus.kotlin.openapi.Maybe

class SplitTest2RequestProvider(private val bodyMaybe: Maybe<WriteOnlyObject>) : () -> SplitTest2Request {

    override fun invoke(): SplitTest2Request =
        SplitTest2Request((bodyMaybe as Maybe.Success<WriteOnlyObject>).value)
}
