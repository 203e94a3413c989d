/*
 * Sealed result type that covers both the HTTP outcomes and the error variants.
 */
package com.soldanix.example.features.client

sealed interface PlainOptionalEnumResponse
