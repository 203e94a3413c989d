package com.soldanix.example.features.server

import java.math.BigDecimal

/**
 * Both values are required, so neither is null.
 */
class PlainBigDecimalTypeRequest(
    val param: BigDecimal,
    val body: BigDecimal
)
