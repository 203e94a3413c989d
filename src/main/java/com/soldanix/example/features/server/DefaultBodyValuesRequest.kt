package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.DefaultBodyValuesBody

/**
 * Non-nullable body; its properties already carry their defaults.
 */
class DefaultBodyValuesRequest(
    val body: DefaultBodyValuesBody
)
