package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.ResponseCodeHint

/**
 * The path value naming the status the delegate is asked to answer with.
 */
class ResponseCodeRequest(
    val responseCodeHint: ResponseCodeHint,
)
