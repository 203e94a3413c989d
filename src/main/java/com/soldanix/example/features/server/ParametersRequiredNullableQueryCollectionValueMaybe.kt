/*
 * Maps one successful query collection element by converting it with asString and then applying
 * required, returning the resulting Maybe.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.required

internal object ParametersRequiredNullableQueryCollectionValueMaybe : (Maybe.Success<String>) -> Maybe<String> {
    override fun invoke(success: Maybe.Success<String>) = success.asString().required()
}
