// Stand-in for the generator's runtime library (package com.soldanix.quarkus.kotlin.openapi), which is not
// fetched: plain-text conversion and validation, only the members this project calls, written from their call sites.
package com.soldanix.quarkus.kotlin.openapi

fun Maybe<String?>.asString(): Maybe<String?> = this

fun Maybe<String?>.asDouble(): Maybe<Double?> = convert("number") { it.toDoubleOrNull() }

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
}

/** Runs [block] on a non-null value; any error it records turns the Maybe into a Failure. */
internal fun <T : Any, V : DefaultValidator> Maybe<T?>.validateWith(validator: V, block: V.(T) -> Unit): Maybe<T?> {
    val value = (this as? Maybe.Success)?.value ?: return this
    validator.block(value)
    return if (validator.errors.isEmpty()) this else Maybe.Failure(context, validator.errors)
}

fun <T> Maybe<T?>.validateNumber(block: NumberValidator<T>.(T) -> Unit): Maybe<T?> where T : Number, T : Comparable<T> =
    validateWith(NumberValidator(context), block)
