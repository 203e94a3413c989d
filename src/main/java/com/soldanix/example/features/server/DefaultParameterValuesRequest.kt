package com.soldanix.example.features.server

import java.math.BigDecimal
import java.math.BigInteger

/**
 * All fields are non-null: an absent query parameter already carries its default here.
 */
class DefaultParameterValuesRequest(
    val stringParam: String,
    val booleanParam: Boolean,
    val intParam: Int,
    val uintParam: UInt,
    val longParam: Long,
    val ulongParam: ULong,
    val floatParam: Float,
    val doubleParam: Double,
    val bigDecimalParam: BigDecimal,
    val bigIntegerParam: BigInteger,
)
