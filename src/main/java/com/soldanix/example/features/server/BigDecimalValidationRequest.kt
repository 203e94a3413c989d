/*
 * Both BigDecimal values of this request are required and non-null.
 */
package com.soldanix.example.features.server

import java.math.BigDecimal

public class BigDecimalValidationRequest(
    public val inclusive: BigDecimal,
    public val exclusive: BigDecimal
)
