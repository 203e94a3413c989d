// Stand-in for the generator's runtime library (package com.soldanix.quarkus.kotlin.openapi), which is not
// fetched: only the members this project calls, written from their call sites.
package com.soldanix.quarkus.kotlin.openapi

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.NullNode

/** A converted value, or the validation errors found on the way; [context] is the dotted error path. */
sealed class Maybe<out T>(val context: String) {
    class Success<out T>(context: String, val value: T) : Maybe<T>(context) {
        fun <R> success(value: R): Maybe<R> = Success(context, value)
        fun failure(vararg errors: ValidationError): Maybe<Nothing> = Failure(context, errors.toList())
    }

    class Failure(context: String, val errors: List<ValidationError>) : Maybe<Nothing>(context) {
        constructor(context: String, vararg errors: ValidationError) : this(context, errors.toList())
    }

    fun validValueOrNull(): T? = (this as? Success)?.value

    @Suppress("UNCHECKED_CAST")
    fun <R> onSuccess(block: Success<T>.() -> Maybe<R?>): Maybe<R> = when (this) {
        is Success -> block() as Maybe<R>
        is Failure -> this
    }
}

/** [details] is whatever else a caller attaches to the error; nothing reads it. */
data class ValidationError(val message: String, val path: String, val kind: ErrorKind = ErrorKind.Invalid, val details: Any? = null)

enum class ErrorKind {
    Invalid;

    companion object {
        /** The lower-case name some callers use. */
        val invalid get() = Invalid
    }
}

interface IsError {
    val errorMessage: String
}

fun <T> T.asMaybe(context: String): Maybe<T> = Maybe.Success(context, this)

/** The named property of this object; a missing property or a JSON null gives Success(null). */
fun JsonNode.asMaybe(name: String, context: String): Maybe<JsonNode?> =
    Maybe.Success(context, get(name)?.takeUnless { it is NullNode })

@JvmName("asMaybeOf")
fun <T : JsonNode?> asMaybe(node: T, name: String, context: String): Maybe<JsonNode?> =
    node?.asMaybe(name, context) ?: Maybe.Success(context, null)

fun <T : Any> Maybe<T?>.required(): Maybe<T> = when (this) {
    is Maybe.Failure -> this
    is Maybe.Success -> value?.let { Maybe.Success(context, it) } ?: Maybe.Failure(context, ValidationError("is required", context))
}

/** Runs [block] for a non-null value; null values are passed through unchanged. */
@Suppress("UNCHECKED_CAST")
fun <T : Any, R> Maybe<T?>.onNotNull(block: Maybe.Success<T>.() -> Maybe<R>): Maybe<R> = when (this) {
    is Maybe.Failure -> this
    is Maybe.Success -> value?.let { Maybe.Success(context, it).block() } ?: (this as Maybe<R>)
}

/** Converts a non-null value with [convert]; a null result or an exception is reported as "is not a valid [what]". */
internal fun <T : Any, R : Any> Maybe<T?>.convert(what: String, convert: (T) -> R?): Maybe<R?> = onNotNull {
    val converted = try { convert(value) } catch (e: RuntimeException) { null }
    converted?.let { success(it) } ?: Maybe.Failure(context, ValidationError("is not a valid $what: $value", context))
}

/** Builds the value with [block] when every input is a Success; otherwise collects all their errors. */
fun <T> maybeAllOf(typeName: String, vararg maybes: Maybe<*>, block: () -> T): Maybe<T> {
    val errors = maybes.flatMap { (it as? Maybe.Failure)?.errors.orEmpty() }
    return if (errors.isEmpty()) Maybe.Success(typeName, block()) else Maybe.Failure(typeName, errors)
}

@JvmName("maybeAllOfArray")
fun <T> maybeAllOf(key: String, values: Array<out Maybe<*>>, default: () -> T): Maybe<T> = maybeAllOf(key, *values, block = default)

@JvmName("maybeAllOfContext")
fun <T> String.maybeAllOf(vararg maybes: Maybe<*>, block: () -> T): Maybe<T> = maybeAllOf(this, *maybes, block = block)

/** Builds the value with [block] when at least one option is a Success; otherwise collects all their errors. */
fun <T> maybeOneOf(context: String, vararg maybes: Maybe<*>, block: () -> T): Maybe<T> =
    if (maybes.any { it is Maybe.Success }) Maybe.Success(context, block())
    else Maybe.Failure(context, maybes.flatMap { (it as Maybe.Failure).errors })

fun <T, R> Maybe<T?>.validateUnsafe(block: (T, String) -> Maybe<R>): Maybe<R?> = when (this) {
    is Maybe.Failure -> this
    is Maybe.Success -> value?.let { block(it, context) } ?: Maybe.Success(context, null)
}

/** A null value is replaced by the value [block] gives. */
fun <T> Maybe<T?>.default(block: () -> T): Maybe<T> = onSuccess { success(value ?: block()) }

fun <T> Maybe<T?>.default_(block: () -> T): Maybe<T> = default(block)

/** An empty string counts as absent; the result may still hold null. */
fun Maybe<String?>.emptyStringAsNull(): Maybe<String> = onSuccess { success(value?.ifEmpty { null }) }

fun <T> Maybe<List<T>?>.nullAsEmptyList(): Maybe<List<T>> = default { emptyList() }

fun Maybe<ByteArray?>.nullAsEmptyArray(): Maybe<ByteArray> = default { ByteArray(0) }

fun <T, R> Maybe<List<T>?>.mapItems(block: (Maybe.Success<T>) -> Maybe<R>): Maybe<List<R>?> = validateListItems(block)

/** Checks every item of a list, each under the path "context[index]". */
fun <T, R> Maybe<List<T>?>.validateListItems(block: (Maybe.Success<T>) -> Maybe<R>): Maybe<List<R>?> = onNotNull {
    val items = value.mapIndexed { index, item -> block(Maybe.Success("$context[$index]", item)) }
    val errors = items.flatMap { (it as? Maybe.Failure)?.errors.orEmpty() }
    if (errors.isEmpty()) success(items.map { (it as Maybe.Success).value }) else Maybe.Failure(context, errors)
}
