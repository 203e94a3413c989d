// Stand-in for the generator's runtime library (package com.soldanix.quarkus.kotlin.openapi), which is not
// fetched: JSON reading and writing, only the members this project calls, written from their call sites.
package com.soldanix.quarkus.kotlin.openapi

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.cfg.JsonNodeFeature
import com.fasterxml.jackson.databind.node.BigIntegerNode
import com.fasterxml.jackson.databind.node.BooleanNode
import com.fasterxml.jackson.databind.node.DecimalNode
import com.fasterxml.jackson.databind.node.DoubleNode
import com.fasterxml.jackson.databind.node.FloatNode
import com.fasterxml.jackson.databind.node.IntNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.LongNode
import com.fasterxml.jackson.databind.node.NullNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.TextNode
import java.math.BigDecimal
import java.math.BigInteger

/** Blank text gives Success(null); text that is no JSON gives a Failure. Decimals keep all their digits. */
fun String?.parseAsJson(context: String, objectMapper: ObjectMapper): Maybe<JsonNode?> =
    if (isNullOrBlank()) Maybe.Success(context, null)
    else try {
        Maybe.Success(context, objectMapper.reader().with(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS)
            .without(JsonNodeFeature.STRIP_TRAILING_BIGDECIMAL_ZEROES).readTree(this))
    } catch (e: JsonProcessingException) {
        Maybe.Failure(context, ValidationError("is not valid JSON", context))
    }

fun Maybe<String?>.asJson(objectMapper: ObjectMapper): Maybe<JsonNode?> = onSuccess { value.parseAsJson(context, objectMapper) }

/** The named property of this object; a missing property or a JSON null gives Success(null). */
@Suppress("UNCHECKED_CAST")
fun JsonNode.findProperty(name: String, context: String): Maybe<JsonNode> = asMaybe(name, context) as Maybe<JsonNode>

/** Reads a non-null JSON value that is not a JSON null with [read]; a null result is a Failure naming [what]. */
internal fun <R : Any> Maybe<JsonNode?>.readNode(what: String, read: (JsonNode) -> R?): Maybe<R?> =
    onNotNull { if (value is NullNode) Maybe.Success(context, null) else convert(what, read) }

fun <T> Maybe<JsonNode?>.asObject(factory: (JsonNode) -> T): Maybe<T?> =
    readNode("JSON object") { it.takeIf(JsonNode::isObject) }.onNotNull { success(factory(value)) }

@Suppress("UNCHECKED_CAST")
fun Maybe<JsonNode?>.asObject(): Maybe<JsonNode> = asObject { it } as Maybe<JsonNode>

fun Maybe<JsonNode?>.asList(): Maybe<List<JsonNode>?> = readNode("JSON array") { node -> node.takeIf { it.isArray }?.toList() }

fun Maybe<JsonNode?>.asStringFromNode(): Maybe<String?> = readNode("string") { it.takeIf(JsonNode::isTextual)?.textValue() }

@JvmName("asStringOfNode")
fun Maybe<JsonNode?>.asString(): Maybe<String> = asStringFromJson()

fun Maybe<JsonNode?>.asIntFromNode(): Maybe<Int?> = readNode("integer") { node -> node.takeIf { it.isIntegralNumber && it.canConvertToInt() }?.intValue() }

fun Maybe<JsonNode?>.asDoubleFromNode(): Maybe<Double?> = readNode("number") { node -> node.takeIf { it.isNumber }?.doubleValue() }

@JvmName("asDoubleOfNode")
fun Maybe<JsonNode?>.asDouble(): Maybe<Double?> = asDoubleFromNode()

@Suppress("UNCHECKED_CAST")
fun Maybe<JsonNode?>.asStringFromJson(): Maybe<String> = asStringFromNode() as Maybe<String>

fun Maybe<JsonNode?>.asIntFromJson(): Maybe<Int?> = asIntFromNode()

fun Maybe<JsonNode?>.asUIntFromJson(): Maybe<UInt?> =
    readNode("unsigned integer") { node -> node.takeIf { it.canConvertToLong() && it.isIntegralNumber }?.longValue()?.takeIf { it in 0..UInt.MAX_VALUE.toLong() }?.toUInt() }

fun Maybe<JsonNode?>.asLongFromJson(): Maybe<Long?> = readNode("long integer") { node -> node.takeIf { it.isIntegralNumber && it.canConvertToLong() }?.longValue() }

fun Maybe<JsonNode?>.asULongFromJson(): Maybe<ULong?> =
    readNode("unsigned long integer") { node -> node.takeIf { it.isIntegralNumber }?.bigIntegerValue()?.toString()?.toULongOrNull() }

fun Maybe<JsonNode?>.asFloatFromJson(): Maybe<Float?> = readNode("number") { node -> node.takeIf { it.isNumber }?.floatValue() }

fun Maybe<JsonNode?>.asDoubleFromJson(): Maybe<Double?> = asDoubleFromNode()

fun Maybe<JsonNode?>.asBooleanFromJson(): Maybe<Boolean?> = readNode("boolean") { node -> node.takeIf { it.isBoolean }?.booleanValue() }

fun Maybe<JsonNode?>.asBigDecimalFromJson(): Maybe<BigDecimal?> = readNode("number") { node -> node.takeIf { it.isNumber }?.decimalValue() }

fun Maybe<JsonNode?>.asBigIntegerFromJson(): Maybe<BigInteger?> = readNode("integer") { node -> node.takeIf { it.isIntegralNumber }?.bigIntegerValue() }

/** Every property but [ignoredProperties], each read by [block] under the path "context.name". */
fun <R> Maybe<JsonNode?>.propertiesAsMap(vararg ignoredProperties: String, block: (Maybe.Success<JsonNode>) -> Maybe<R>): Maybe<Map<String, R>?> =
    asObject().onNotNull {
        val read = value.fields().asSequence().filter { it.key !in ignoredProperties }
            .associate { (name, node) -> name to block(Maybe.Success("$context.$name", node)) }
        val errors = read.values.flatMap { (it as? Maybe.Failure)?.errors.orEmpty() }
        if (errors.isEmpty()) success(read.mapValues { (it.value as Maybe.Success).value }) else Maybe.Failure(context, errors)
    }

/** The known properties present in [node], plus the absent ones that take a default. */
fun countKnownProperties(node: JsonNode, knownProperties: List<String>, propertiesWithDefault: List<String>): Int =
    knownProperties.count { node.has(it) } + propertiesWithDefault.count { !node.has(it) }

@JvmName("countKnownPropertiesOf")
fun JsonNode.countKnownProperties(knownProperties: List<String>, propertiesWithDefault: List<String>): Int =
    countKnownProperties(this, knownProperties, propertiesWithDefault)

/** Every property present, plus the absent ones that take a default. */
fun JsonNode.countAllProperties(propertiesWithDefault: List<String>): Int = size() + propertiesWithDefault.count { !has(it) }

/** Serialises a JSON value; a null value gives the text "null". */
fun JsonNode?.asString(objectMapper: ObjectMapper): String = objectMapper.writeValueAsString(this)

fun objectNode(): ObjectNode = JsonNodeFactory.instance.objectNode()

/** Sets the property only when [node] is not null. */
fun ObjectNode.setNonNull(name: String, node: JsonNode?): ObjectNode = apply { if (node != null) set<JsonNode>(name, node) }

/** Sets a non-null property; a null one is written as JSON null when [required], else left out. */
@Suppress("UNUSED_PARAMETER")
fun ObjectNode.setProperty(key: String, property: JsonNode?, required: Boolean = false, ifEmpty: Boolean = required): ObjectNode =
    apply { if (property != null || required) set<JsonNode>(key, property ?: NullNode.getInstance()) }

/** Writes the entries of [properties] whose key is not one of [knownProperties]; a null node is written as JSON null. */
fun <T> ObjectNode.setAdditionalProperties(properties: Map<String, T>, vararg knownProperties: String, block: (T) -> JsonNode?): ObjectNode =
    apply { properties.filterKeys { it !in knownProperties }.forEach { (key, value) -> set<JsonNode>(key, block(value) ?: NullNode.getInstance()) } }

fun String.asJson(): JsonNode = TextNode(this)

@JvmName("asJsonValue")
fun asJson(value: String): JsonNode = value.asJson()

fun Int.asJson(): JsonNode = IntNode(this)

fun UInt.asJson(): JsonNode = LongNode(toLong())

fun Long.asJson(): JsonNode = LongNode(this)

fun ULong.asJson(): JsonNode = BigIntegerNode(BigInteger(toString()))

fun Float.asJson(): JsonNode = FloatNode(this)

fun Double.asJson(): JsonNode = DoubleNode(this)

fun Boolean.asJson(): JsonNode = BooleanNode.valueOf(this)

fun BigDecimal.asJson(): JsonNode = DecimalNode(this)

fun BigInteger.asJson(): JsonNode = BigIntegerNode(this)

fun <T> List<T>.asJson(block: (T) -> JsonNode): JsonNode = JsonNodeFactory.instance.arrayNode().addAll(map(block))

@JvmName("asJsonList")
fun <T> asJson(value: List<T>, block: (T) -> JsonNode): JsonNode = value.asJson(block)

fun <T> Map<String, T>.asJson(block: (T) -> JsonNode): JsonNode =
    objectNode().also { node -> forEach { (key, value) -> node.set<JsonNode>(key, block(value)) } }

fun String.fromString(): JsonNode = asJson()

@JvmName("fromStringValue")
fun fromString(value: String): JsonNode = value.fromString()

fun Int.fromInt(): JsonNode = asJson()

@JvmName("fromIntValue")
fun fromInt(value: Int): JsonNode = value.fromInt()

fun Double.fromDouble(): JsonNode = asJson()

@JvmName("fromDoubleValue")
fun fromDouble(value: Double): JsonNode = value.fromDouble()

fun <T> List<T>.fromList(block: (T) -> JsonNode): JsonNode = asJson(block)

@JvmName("fromListValue")
fun <T> fromList(list: List<T>, block: (T) -> JsonNode): JsonNode = list.fromList(block)
