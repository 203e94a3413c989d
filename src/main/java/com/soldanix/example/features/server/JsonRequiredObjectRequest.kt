/*
 * Carries the required request body as one SimpleObject.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.SimpleObject

class JsonRequiredObjectRequest(
      val body: SimpleObject
)
