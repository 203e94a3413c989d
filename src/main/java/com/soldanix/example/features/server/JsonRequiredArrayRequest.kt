/*
 * Carries the required body as a list of SimpleObject items.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.SimpleObject

class JsonRequiredArrayRequest(
      val body: List<SimpleObject>
)
