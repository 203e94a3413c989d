/*
 * Holds the required request body as raw bytes, never null.
 */
package com.soldanix.example.features.server

class FileUploadRequiredRequest(
    val body: ByteArray,
)
