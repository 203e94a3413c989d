package com.soldanix.example.custom

import com.soldanix.quarkus.kotlin.openapi.DefaultValidator
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.ValidationError
import com.soldanix.quarkus.kotlin.openapi.asStringFromNode
import com.soldanix.quarkus.kotlin.openapi.onNotNull
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.TextNode
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeParseException
import java.util.UUID

/**
 * Only the canonical text form is accepted, so "1-1-1-1-1", which UUID.fromString would take, fails
 * like any other non-UUID.
 */
fun Maybe<String?>.asStringUuid(): Maybe<UUID?> = onNotNull {
    val uuid = try { UUID.fromString(value) } catch (e: IllegalArgumentException) { null }
    if (uuid != null && uuid.toString() == value.lowercase()) success(uuid)
    else Maybe.Failure(context, ValidationError("Invalid value for UUID: $value", context))
}

fun Maybe<JsonNode?>.asStringUuidFromNode(): Maybe<UUID?> = asStringFromNode().asStringUuid()

fun UUID.fromStringUuid(): JsonNode = TextNode(toString())

/**
 * Dates are written as ISO-8601 instants such as 2020-01-31T00:00:00Z; reading also takes a plain
 * date such as 2020-01-31, as the start of that day in UTC.
 */
fun Instant.fromStringDate(): JsonNode = TextNode(toString())

fun Maybe<JsonNode?>.asStringDateFromNode(): Maybe<Instant?> = asStringFromNode().onNotNull {
    val instant = try {
        Instant.parse(value)
    } catch (e: DateTimeParseException) {
        try { LocalDate.parse(value).atStartOfDay(ZoneOffset.UTC).toInstant() } catch (e: DateTimeParseException) { null }
    }
    if (instant != null) success(instant) else Maybe.Failure(context, ValidationError("Invalid value for date: $value", context))
}

fun DefaultValidator.allLower(value: String) {
    if (value != value.lowercase()) addError("must be all lower case")
}

fun DefaultValidator.withO(value: String) {
    if (!value.contains('o')) addError("must contain the letter o")
}
