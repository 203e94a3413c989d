package com.soldanix.example.features.server

import java.math.BigInteger

/**
 * Both values are required, so neither is null.
 */
class PlainBigIntegerTypeRequest(
    val param: BigInteger,
    val body: BigInteger
)
