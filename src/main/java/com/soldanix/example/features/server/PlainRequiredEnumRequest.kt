/*
 * Holds the required enum body; the type forbids null.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.SimpleEnum

class PlainRequiredEnumRequest(val body: SimpleEnum)
