/*
 * Declares seven suspend handlers, each an extension on its own context type so that context's
 * members are in scope inside the implementation.
 */
package com.soldanix.example.features.server

interface FeaturesJsonServerDelegate {
    /**
     * The Nothing return type means an implementation can never return normally; it must throw or
     * never resume.
     */
    suspend fun JsonOptionalObjectContext.jsonOptionalObject(): Nothing
    suspend fun JsonRequiredObjectContext.jsonRequiredObject(): Nothing
    suspend fun JsonOptionalArrayContext.jsonOptionalArray(): Nothing
    suspend fun JsonRequiredArrayContext.jsonRequiredArray(): Nothing
    suspend fun JsonOptionalMapContext.jsonOptionalMap(): Nothing
    suspend fun JsonRequiredMapContext.jsonRequiredMap(): Nothing
    suspend fun JsonNestedMapContext.jsonNestedMap(): Nothing
}
