/*
 * Holds one value for each scalar type a response can carry and turns them into a JSON object. The
 * types run from text and booleans through signed and unsigned integers and floating point to
 * arbitrary-precision numbers.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.asJson
import com.soldanix.quarkus.kotlin.openapi.objectNode
import com.soldanix.quarkus.kotlin.openapi.setProperty
import com.fasterxml.jackson.databind.JsonNode
import java.math.BigDecimal
import java.math.BigInteger

data class DefaultValueResponseObject(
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
) {
    /**
     * Chains setProperty calls on a fresh objectNode, one per field in declaration order. Each
     * value is converted by its own asJson overload, and every call passes true, so all ten
     * properties are set the same way.
     */
    fun asJson(): JsonNode =
        objectNode().setProperty("stringParam", stringParam.asJson(), true)
            .setProperty("booleanParam", booleanParam.asJson(), true)
            .setProperty("intParam", intParam.asJson(), true)
            .setProperty("uintParam", uintParam.asJson(), true)
            .setProperty("longParam", longParam.asJson(), true)
            .setProperty("ulongParam", ulongParam.asJson(), true)
            .setProperty("floatParam", floatParam.asJson(), true)
            .setProperty("doubleParam", doubleParam.asJson(), true)
            .setProperty("bigDecimalParam", bigDecimalParam.asJson(), true)
            .setProperty("bigIntegerParam", bigIntegerParam.asJson(), true)

}
