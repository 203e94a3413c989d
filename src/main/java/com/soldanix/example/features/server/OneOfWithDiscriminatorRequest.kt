/*
 * Holds the parsed request body for one operation as a non-null OneOfWithDiscriminator.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.OneOfWithDiscriminator

class OneOfWithDiscriminatorRequest(val body: OneOfWithDiscriminator)
