/*
 * Carries the required body: SimpleObject values keyed by string.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.SimpleObject

class JsonRequiredMapRequest(
      val body: Map<String, SimpleObject>
)
