/*
 * Declares request handlers as extensions on per-endpoint contexts. Each returns Nothing, so it
 * can only end by throwing.
 */
package com.soldanix.example.features.server

interface FeaturesMiscServerDelegate {
    suspend fun UnknownStatusCodeContext.unknownStatusCode(): Nothing
    suspend fun UnknownStatusCode2Context.unknownStatusCode2(): Nothing
    suspend fun ObjectExtensionTestContext.objectExtensionTest(): Nothing
}
