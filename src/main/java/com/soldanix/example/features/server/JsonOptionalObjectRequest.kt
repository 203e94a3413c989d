package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.SimpleObject

/**
 * The body may be absent, so it is nullable.
 */
class JsonOptionalObjectRequest(
      val body: SimpleObject?
)
