// Stand-in for the generator's runtime library (package com.soldanix.quarkus.kotlin.openapi), which is not
// fetched: plain-text conversion and validation, only the members this project calls, written from their call sites.
package com.soldanix.quarkus.kotlin.openapi

import java.math.BigDecimal
import java.math.BigInteger

fun Maybe<String?>.asString(): Maybe<String?> = this

fun Maybe<String?>.asInt(): Maybe<Int?> = convert("integer") { it.toIntOrNull() }

fun Maybe<String?>.asUInt(): Maybe<UInt?> = convert("unsigned integer") { it.toUIntOrNull() }

fun Maybe<String?>.asLong(): Maybe<Long?> = convert("long integer") { it.toLongOrNull() }

fun Maybe<String?>.asULong(): Maybe<ULong?> = convert("unsigned long integer") { it.toULongOrNull() }

fun Maybe<String?>.asFloat(): Maybe<Float?> = convert("number") { it.toFloatOrNull() }

fun Maybe<String?>.asDouble(): Maybe<Double?> = convert("number") { it.toDoubleOrNull() }

fun Maybe<String?>.asBoolean(): Maybe<Boolean?> = convert("boolean") { it.toBooleanStrictOrNull() }

fun Maybe<String?>.asBigDecimal(): Maybe<BigDecimal?> = convert("number") { it.toBigDecimalOrNull() }

fun Maybe<String?>.asBigInteger(): Maybe<BigInteger?> = convert("integer") { it.toBigIntegerOrNull() }

fun String.asString(): String = this

fun Int.asString(): String = toString()

/** Collects the errors of the checks run by a validateX block; every error carries the validated value's path. */
open class DefaultValidator(val context: String) {
    internal val errors = mutableListOf<ValidationError>()

    fun addError(message: String) {
        errors += ValidationError(message, context)
    }
}

class NumberValidator<T : Comparable<T>>(context: String) : DefaultValidator(context) {
    fun minimum(value: T, minimum: T, exclusive: Boolean) {
        if (if (exclusive) value <= minimum else value < minimum) addError("must be ${if (exclusive) "greater than" else "at least"} $minimum")
    }

    fun maximum(value: T, maximum: T, exclusive: Boolean) {
        if (if (exclusive) value >= maximum else value > maximum) addError("must be ${if (exclusive) "less than" else "at most"} $maximum")
    }

    @JvmName("minimumOf")
    fun T.minimum(minimum: T, exclusive: Boolean) = minimum(this, minimum, exclusive)

    @JvmName("maximumOf")
    fun T.maximum(maximum: T, exclusive: Boolean) = maximum(this, maximum, exclusive)
}

class StringValidator(context: String) : DefaultValidator(context) {
    fun minLength(value: String, length: Int) {
        if (value.length < length) addError("must be at least $length characters long")
    }

    fun maxLength(value: String, length: Int) {
        if (value.length > length) addError("must be at most $length characters long")
    }

    /** The whole value must match [pattern]. */
    fun pattern(value: String, pattern: String) {
        if (!Regex(pattern).matches(value)) addError("must match the pattern $pattern")
    }

    @JvmName("minLengthOf")
    fun String.minLength(length: Int) = minLength(this, length)
}

class ListValidator(context: String) : DefaultValidator(context)

/** Counts a container's received properties; one built in code (-1) is not checked. */
class PropertiesValidator(context: String) : DefaultValidator(context) {
    fun minProperties(value: PropertiesContainer, count: Int) = value.receivedPropertiesCount().let { if (it >= 0) minProperties(it, count) }

    fun maxProperties(value: PropertiesContainer, count: Int) = value.receivedPropertiesCount().let { if (it >= 0) maxProperties(it, count) }

    fun minProperties(value: Map<String, *>, count: Int) = minProperties(value.size, count)

    fun maxProperties(value: Map<String, *>, count: Int) = maxProperties(value.size, count)

    private fun minProperties(size: Int, count: Int) {
        if (size < count) addError("must have at least $count properties")
    }

    private fun maxProperties(size: Int, count: Int) {
        if (size > count) addError("must have at most $count properties")
    }
}

/** Runs [block] on a non-null value; any error it records turns the Maybe into a Failure. */
internal fun <T, V : DefaultValidator> Maybe<T>.validateWith(validator: V, block: V.(T & Any) -> Unit): Maybe<T> {
    val value = (this as? Maybe.Success)?.value ?: return this
    validator.block(value)
    return if (validator.errors.isEmpty()) this else Maybe.Failure(context, validator.errors)
}

fun <T> Maybe<T?>.validateNumber(block: NumberValidator<T>.(T) -> Unit): Maybe<T?> where T : Number, T : Comparable<T> =
    validateWith(NumberValidator(context), block)

fun Maybe<String?>.validateString(block: StringValidator.(String) -> Unit): Maybe<String?> = validateWith(StringValidator(context), block)

fun <T : List<*>?> Maybe<T>.validateList(block: ListValidator.(T & Any) -> Unit): Maybe<T> = validateWith(ListValidator(context), block)

fun <T : Map<String, *>?> Maybe<T>.validateProperties(block: PropertiesValidator.(T & Any) -> Unit): Maybe<T> =
    validateWith(PropertiesValidator(context), block)

fun <T : PropertiesContainer?> Maybe<T>.validateObjectWithPropertiesContainer(block: PropertiesValidator.(T & Any) -> Unit): Maybe<T> =
    validateWith(PropertiesValidator(context), block)

fun <T> Maybe<T>.validate(block: DefaultValidator.(T & Any) -> Unit): Maybe<T> = validateWith(DefaultValidator(context), block)

fun Maybe<UInt?>.validateUIntNumber(block: NumberValidator<UInt>.(UInt) -> Unit): Maybe<UInt?> = validateWith(NumberValidator(context), block)

class ByteArrayValidator(context: String) : DefaultValidator(context) {
    fun minLength(value: ByteArray, length: Int) {
        if (value.size < length) addError("must hold at least $length bytes")
    }
}

fun Maybe<ByteArray?>.validateByteArray(block: ByteArrayValidator.(ByteArray) -> Unit): Maybe<ByteArray?> = validateWith(ByteArrayValidator(context), block)
