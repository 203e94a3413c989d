package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe

/**
 * Builds the request object of an endpoint from its already validated parameter values.
 */
internal class ParametersOptionalNotNullRequestFactory(
  private val querySingleValueMaybe: Maybe<String?>,
  private val queryCollectionValueMaybe: Maybe<List<String>>,
  private val headerSingleValueMaybe: Maybe<String?>,
  private val headerCollectionValueMaybe: Maybe<List<String>>,
  private val cookieSingleValueMaybe: Maybe<String?>,
) : () -> ParametersOptionalNotNullRequest {
  /**
   * The casts assume every Maybe is a Success; invoking this with a failed one throws
   * ClassCastException.
   */
  override fun invoke(): ParametersOptionalNotNullRequest = ParametersOptionalNotNullRequest(
    querySingleValue = (querySingleValueMaybe as Maybe.Success<String?>).value,
    queryCollectionValue = (queryCollectionValueMaybe as Maybe.Success<List<String>>).value,
    headerSingleValue = (headerSingleValueMaybe as Maybe.Success<String?>).value,
    headerCollectionValue = (headerCollectionValueMaybe as Maybe.Success<List<String>>).value,
    cookieSingleValue = (cookieSingleValueMaybe as Maybe.Success<String?>).value,
  )
}
