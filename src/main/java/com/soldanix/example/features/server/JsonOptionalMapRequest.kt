package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.SimpleObject

/**
 * Optional map body, keyed by string; null when absent.
 */
class JsonOptionalMapRequest(
      val body: Map<String, SimpleObject>?
)
