package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.OneOfWithDiscriminatorAndMapping

/**
 * Holds the request body as a non-null OneOfWithDiscriminatorAndMapping.
 */
class OneOfWithDiscriminatorAndMappingRequest(val body: OneOfWithDiscriminatorAndMapping)
