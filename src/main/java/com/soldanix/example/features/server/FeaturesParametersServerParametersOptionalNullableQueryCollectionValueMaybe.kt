/*
 * Singleton function object for the optionalNullable endpoint that turns one successful query
 * collection element into a Maybe by chaining asString and then required.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.required

internal object FeaturesParametersServerParametersOptionalNullableQueryCollectionValueMaybe : (Maybe.Success<String>) -> Maybe<String> {
  override fun invoke(success: Maybe.Success<String>): Maybe<String>  {
    return success.asString().required()
  }
}
