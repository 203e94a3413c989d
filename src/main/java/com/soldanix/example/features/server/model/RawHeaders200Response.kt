/*
 * Holds two single-value headers and two multi-value headers of a 200 response and writes them
 * into a JSON object.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.fasterxml.jackson.databind.JsonNode

/**
 * headers for a 200 response
 */
data class RawHeaders200Response(
    val missingSingleValueHeader: String? = null,
    val missingMultiValueHeader: List<String>? = null,
    val singleValueHeader: String? = null,
    val multiValueHeader: List<String>? = null,
) {
        /**
         * Non-null strings pass through asJson, and lists are converted one element at a time
         * through the inner lambda; a null header reaches setProperty as null, and every call
         * passes ifEmpty = false.
         */
        fun asJson(): JsonNode = objectNode()
            .setProperty("missingSingleValueHeader", missingSingleValueHeader?.let { asJson(it) }, ifEmpty = false)
            .setProperty("missingMultiValueHeader", missingMultiValueHeader?.let { asJson(it) { asJson(it) } }, ifEmpty = false)
            .setProperty("singleValueHeader", singleValueHeader?.let { asJson(it) }, ifEmpty = false)
            .setProperty("multiValueHeader", multiValueHeader?.let { asJson(it) { asJson(it) } }, ifEmpty = false)
}
