/*
 * Holds one non-null OneOfWithDiscriminator as the request body.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.OneOfWithDiscriminator

class OneOfTest2Request(val body: OneOfWithDiscriminator)
