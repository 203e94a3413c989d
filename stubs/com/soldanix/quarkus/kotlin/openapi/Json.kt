// Stand-in for the generator's runtime library (package com.soldanix.quarkus.kotlin.openapi), which is not
// fetched: JSON reading and writing, only the members this project calls, written from their call sites.
package com.soldanix.quarkus.kotlin.openapi

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.DoubleNode
import com.fasterxml.jackson.databind.node.IntNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.NullNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.TextNode

/** Blank text gives Success(null); text that is no JSON gives a Failure. */
fun String?.parseAsJson(context: String, objectMapper: ObjectMapper): Maybe<JsonNode?> =
    if (isNullOrBlank()) Maybe.Success(context, null)
    else try {
        Maybe.Success(context, objectMapper.readTree(this))
    } catch (e: JsonProcessingException) {
        Maybe.Failure(context, ValidationError("is not valid JSON", context))
    }

/** Reads a non-null JSON value that is not a JSON null with [read]; a null result is a Failure naming [what]. */
internal fun <R : Any> Maybe<JsonNode?>.readNode(what: String, read: (JsonNode) -> R?): Maybe<R?> =
    onNotNull { if (value is NullNode) Maybe.Success(context, null) else convert(what, read) }

fun <T> Maybe<JsonNode?>.asObject(factory: (JsonNode) -> T): Maybe<T?> =
    readNode("JSON object") { it.takeIf(JsonNode::isObject) }.onNotNull { success(factory(value)) }

fun Maybe<JsonNode?>.asList(): Maybe<List<JsonNode>?> = readNode("JSON array") { node -> node.takeIf { it.isArray }?.toList() }

fun Maybe<JsonNode?>.asStringFromNode(): Maybe<String?> = readNode("string") { it.takeIf(JsonNode::isTextual)?.textValue() }

@Suppress("UNCHECKED_CAST")
@JvmName("asStringOfNode")
fun Maybe<JsonNode?>.asString(): Maybe<String> = asStringFromNode() as Maybe<String>

fun Maybe<JsonNode?>.asIntFromNode(): Maybe<Int?> = readNode("integer") { node -> node.takeIf { it.isIntegralNumber && it.canConvertToInt() }?.intValue() }

fun Maybe<JsonNode?>.asDoubleFromNode(): Maybe<Double?> = readNode("number") { node -> node.takeIf { it.isNumber }?.doubleValue() }

@JvmName("asDoubleOfNode")
fun Maybe<JsonNode?>.asDouble(): Maybe<Double?> = asDoubleFromNode()

fun objectNode(): ObjectNode = JsonNodeFactory.instance.objectNode()

/** Sets the property only when [node] is not null. */
fun ObjectNode.setNonNull(name: String, node: JsonNode?): ObjectNode = apply { if (node != null) set<JsonNode>(name, node) }

fun String.fromString(): JsonNode = TextNode(this)

@JvmName("fromStringValue")
fun fromString(value: String): JsonNode = value.fromString()

fun Int.fromInt(): JsonNode = IntNode(this)

@JvmName("fromIntValue")
fun fromInt(value: Int): JsonNode = value.fromInt()

fun Double.fromDouble(): JsonNode = DoubleNode(this)

@JvmName("fromDoubleValue")
fun fromDouble(value: Double): JsonNode = value.fromDouble()

fun <T> List<T>.fromList(block: (T) -> JsonNode): JsonNode = JsonNodeFactory.instance.arrayNode().addAll(map(block))

@JvmName("fromListValue")
fun <T> fromList(list: List<T>, block: (T) -> JsonNode): JsonNode = list.fromList(block)
