package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.SimpleObject

/**
 * Optional list body; null when absent.
 */
class JsonOptionalArrayRequest(
      val body: List<SimpleObject>?
)
