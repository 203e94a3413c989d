package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.Container

/**
 * Required body holding the nested maps.
 */
class JsonNestedMapRequest(
      val body: Container
)
