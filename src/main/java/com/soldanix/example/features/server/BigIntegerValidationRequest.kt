/*
 * Carries two BigInteger values of a request; either may be null.
 */
package com.soldanix.example.features.server

import java.math.BigInteger

public class BigIntegerValidationRequest(
    public val inclusive: BigInteger?,
    public val exclusive: BigInteger?
)
