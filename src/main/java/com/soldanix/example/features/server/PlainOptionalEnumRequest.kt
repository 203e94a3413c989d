/*
 * Holds the optional enum body; null is allowed here.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.SimpleEnum

class PlainOptionalEnumRequest(val body: SimpleEnum?)
