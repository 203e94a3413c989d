/*
 * Turns a successfully parsed MixedObjectUp body into a SplitTest3Request. Calling it when
 * bodyMaybe is not a Maybe.Success fails with ClassCastException.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.MixedObjectUp
import com.soldanix.quarkus.kotlin.openapi.Maybe

class SplitTest3RequestProvider(private val bodyMaybe: Maybe<MixedObjectUp>) : () -> SplitTest3Request {

    override fun invoke(): SplitTest3Request =
        SplitTest3Request((bodyMaybe as Maybe.Success<MixedObjectUp>).value)
}
