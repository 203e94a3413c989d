/*
 * Holds one non-null OneOfWithDiscriminatorAndMapping as the request body.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.OneOfWithDiscriminatorAndMapping

class OneOfTest3Request(val body: OneOfWithDiscriminatorAndMapping)
