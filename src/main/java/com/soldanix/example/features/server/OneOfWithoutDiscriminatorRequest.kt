package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.OneOfWithoutDiscriminator

/**
 * Holds the request body as a non-null OneOfWithoutDiscriminator.
 */
class OneOfWithoutDiscriminatorRequest(val body: OneOfWithoutDiscriminator)
