// Stand-in for the generator's runtime library (package com.soldanix.quarkus.kotlin.openapi.extension), which is
// not fetched: ISO-8601 conversions of instants, UUIDs and dates, only the members this project calls.
package com.soldanix.quarkus.kotlin.openapi.extension

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asStringFromNode
import com.soldanix.quarkus.kotlin.openapi.convert
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.TextNode
import java.time.Instant
import java.time.LocalDate
import java.util.UUID

fun Maybe<String?>.asInstant(): Maybe<Instant?> = convert("instant", Instant::parse)

fun Maybe<JsonNode?>.asInstantFromJson(): Maybe<Instant?> = asStringFromNode().asInstant()

fun Maybe<String?>.asUUID(): Maybe<UUID?> = convert("UUID", UUID::fromString)

fun Maybe<JsonNode?>.asUuidFromJson(): Maybe<UUID?> = asStringFromNode().asUUID()

fun Maybe<String?>.asLocalDate(): Maybe<LocalDate?> = convert("date", LocalDate::parse)

fun Maybe<JsonNode?>.asLocalDateFromJson(): Maybe<LocalDate?> = asStringFromNode().asLocalDate()

fun Instant.asStringFromInstant(): String = toString()

fun Instant.asJson(): JsonNode = TextNode(asStringFromInstant())

fun UUID.asStringFromUuid(): String = toString()

fun UUID.asJson(): JsonNode = TextNode(asStringFromUuid())

fun LocalDate.asStringFromLocalDate(): String = toString()

fun LocalDate.asJson(): JsonNode = TextNode(asStringFromLocalDate())
