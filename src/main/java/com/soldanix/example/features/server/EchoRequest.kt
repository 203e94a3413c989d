package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.EchoMessage

/**
 * The body is required, so it is never null here.
 */
class EchoRequest(
    val body: EchoMessage,
)
