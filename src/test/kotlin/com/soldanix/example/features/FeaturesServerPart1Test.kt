/*
 * Calls the feature routes over HTTP and checks the echoed values together with the exact
 * validation messages. Every message has the form path: text, where the path starts with
 * request.query, request.path or request.body. When a request has several problems, the messages
 * are listed query first, then body, and within the body in property order. The routes cover plain
 * text, JSON, octet streams, oneOf bodies, default values and extension types.
 */
package com.soldanix.example.features

import io.quarkus.test.junit.QuarkusTest
import io.restassured.RestAssured.given
import io.restassured.http.ContentType
import org.hamcrest.Matchers.contains
import org.hamcrest.Matchers.containsString
import org.hamcrest.Matchers.emptyString
import org.hamcrest.Matchers.equalTo
import org.hamcrest.Matchers.hasEntry
import org.junit.jupiter.api.Test

/**
 * The application is running, so RestAssured calls its routes on the test port.
 */
@QuarkusTest
class FeaturesServerPart1Test {
    /**
     * Only the required properties are set, so the echo reveals what the server adds, such as the
     * default nameOptional.
     */
    private val simpleObject = """{"nameRequired": "x", "statusRequired": "first", "itemsRequired": [1, 2]}"""

    /**
     * A null body sends no body and a null param sends no query parameter, which is how the
     * missing-value cases are built.
     */
    private fun postText(path: String, body: String?, param: String? = null) =
        given().contentType("text/plain").apply { body?.let { body(it) }; param?.let { queryParam("param", it) } }.post(path)

    private fun postJson(path: String, body: String?) =
        given().contentType(ContentType.JSON).apply { body?.let { body(it) } }.post(path)

    @Test
    fun plainRoutesEchoParameterAndBody() {
        given().queryParam("param", "8").get("/features/plain/plainEnumParameter").then().statusCode(200).body(equalTo("8"))
        postText("/features/plain/plainEnumBody", "4").then().statusCode(200).body(equalTo("4"))
        postText("/features/plain/integerType", "7", "5").then().statusCode(200).body("parameterValue", equalTo(5)).body("bodyValue", equalTo(7))
        // RestAssured JSON paths read decimals as Float, so the expected values are written as
        // Float literals.
        postText("/features/plain/bigDecimalType", "2.25", "1.5").then().statusCode(200).body("bodyValue", equalTo(2.25f))
        postText("/features/plain/booleanType", "false", "true").then().statusCode(200).body("parameterValue", equalTo(true))
        postText("/features/plain/stringType", "world", "hello").then().statusCode(200).body("bodyValue", equalTo("world"))
        // This enum is written as numbers both in the query and in the echoed body.
        postText("/features/plain/enumType", "2", "1").then().statusCode(200).body("parameterValue", equalTo(1)).body("bodyValue", equalTo(2))
    }

    @Test
    fun plainValuesThatDoNotParseOrAreMissingAnswer400() {
        // An empty param is treated like a missing optional one and yields 200 with an empty body.
        given().queryParam("param", "").get("/features/plain/plainEnumParameter").then().statusCode(200).body(emptyString())
        // A value of 3 is not one of the enum values, so it is rejected.
        given().queryParam("param", "3").get("/features/plain/plainEnumParameter").then().statusCode(400)
            .body("messages", contains("request.query.param: is not a valid value"))
        // Both bad inputs are reported in one response, with the query message first and the raw
        // input quoted at the end.
        postText("/features/plain/integerType", "1.5", "x").then().statusCode(400)
            .body("messages", contains("request.query.param: is not a valid integer: x", "request.body: is not a valid integer: 1.5"))
        // Only the body is given here, so the missing query parameter is reported as required.
        postText("/features/plain/bigIntegerType", "1").then().statusCode(400).body("messages", contains("request.query.param: is required"))
        postText("/features/plain/booleanType", "yes", "true").then().statusCode(400)
        postText("/features/plain/floatingType", "1", "one").then().statusCode(400)
    }

    @Test
    fun jsonRoutesEchoTheBody() {
        postJson("/features/json/required/object", simpleObject).then().statusCode(200)
            .body("nameOptional", equalTo("i am optional")).body("itemsRequired", contains(1, 2))
        postJson("/features/json/optional/array", "[$simpleObject]").then().statusCode(200).body("[0].statusRequired", equalTo("first"))
        postJson("/features/json/required/map", """{"a": $simpleObject}""").then().statusCode(200).body("a.nameRequired", equalTo("x"))
        postJson("/features/json/nestedMap", """{"withNonNullValues": {"foo": "a", "n": 100}, "withNullableValues": {"foo": "b", "m": 3}}""")
            .then().statusCode(200).body("withNonNullValues.n", equalTo(100)).body("withNullableValues.m", equalTo(3))
        // An explicit null in the map that allows nullable values is kept as an entry, not
        // dropped.
        postJson("/features/json/nestedMap", """{"withNonNullValues": {"foo": "a"}, "withNullableValues": {"foo": "b", "gone": null}}""")
            .then().statusCode(200).body("withNullableValues", hasEntry("gone", null))
    }

    @Test
    fun jsonRequiredBodiesAndModelRulesAreEnforced() {
        // An optional body may be left out; the route then answers 200 with an empty body.
        postJson("/features/json/optional/object", null).then().statusCode(200).body(emptyString())
        postJson("/features/json/optional/map", null).then().statusCode(200)
        postJson("/features/json/required/array", null).then().statusCode(400).body("messages", contains("request.body: is required"))
        // Every bad property is reported, and array items carry their index in the path.
        postJson("/features/json/required/object", """{"statusRequired": "third", "itemsRequired": ["a"]}""").then().statusCode(400)
            .body("messages", contains("request.body.statusRequired: is not a valid value", "request.body.itemsRequired[0]: is not a valid integer: \"a\""))
        // Here 101 breaks the maximum of 100, and the empty map lacks its required foo key.
        postJson("/features/json/nestedMap", """{"withNonNullValues": {"foo": "a", "n": 101}, "withNullableValues": {}}""").then().statusCode(400)
            .body("messages", contains("request.body.withNonNullValues.n: must be at most 100", "request.body.withNullableValues.foo: is required"))
        // JSON that cannot be parsed still ends as a 400 rather than a server error.
        postJson("/features/json/required/object", "{").then().statusCode(400)
    }

    @Test
    fun octetRoutesEchoTheBytes() {
        given().contentType(ContentType.BINARY).body(byteArrayOf(1, 2)).post("/features/octet/required/fileUpload").then().statusCode(200)
        // The required upload must hold at least 2 bytes, so a single byte is rejected.
        given().contentType(ContentType.BINARY).body(byteArrayOf(1)).post("/features/octet/required/fileUpload").then().statusCode(400)
            .body("messages", contains("request.body: must hold at least 2 bytes"))
        given().contentType(ContentType.BINARY).post("/features/octet/optional/fileUpload").then().statusCode(200).body(emptyString())
    }

    @Test
    fun oneOfRoutesEchoABookOrASong() {
        val book = """{"title": "Dune", "pages": 412, "kind": "Book"}"""
        val song = """{"title": "Blue", "duration": 210, "kind": "Song"}"""
        // All three oneOf variants accept both shapes and reject an object that matches neither.
        for (route in listOf("withoutDiscriminator", "withDiscriminator", "withDiscriminatorAndMapping")) {
            postJson("/features/oneOf/$route", book).then().statusCode(200).body("pages", equalTo(412))
            postJson("/features/oneOf/$route", song).then().statusCode(200).body("duration", equalTo(210))
            postJson("/features/oneOf/$route", """{"title": "Blue"}""").then().statusCode(400)
        }
        // The mapped route accepts booooook as the value for Book and writes kind back as Book.
        postJson("/features/oneOf/withDiscriminatorAndMapping", book.replace("\"Book\"", "\"booooook\"")).then().statusCode(200).body("kind", equalTo("Book"))
        // Poem names no known type, so the discriminator itself is reported.
        postJson("/features/oneOf/withDiscriminator", """{"title": "Dune", "pages": 412, "kind": "Poem"}""").then().statusCode(400)
            .body("messages", contains("request.body: discriminator field 'kind' has invalid value 'Poem'"))
    }

    @Test
    fun defaultValuesFillWhatIsLeftOut() {
        // With no parameters, every field is filled from its default.
        given().get("/features/default/defaultParameterValues").then().statusCode(200)
            .body("stringParam", equalTo("foo")).body("uintParam", equalTo(11)).body("bigIntegerParam", equalTo(17))
        // The largest unsigned 64-bit value is accepted, and parameters that were not given still
        // get their defaults, such as 12 for longParam.
        given().queryParam("intParam", "3").queryParam("ulongParam", "18446744073709551615").get("/features/default/defaultParameterValues")
            .then().statusCode(200).body("intParam", equalTo(3)).body("longParam", equalTo(12))
        // A negative value does not fit the unsigned parameter.
        given().queryParam("uintParam", "-1").get("/features/default/defaultParameterValues").then().statusCode(400)
        postJson("/features/default/defaultBodyValues", "{}").then().statusCode(200).body("doubleParam", equalTo(15.5f))
        // The raw text is checked because a JSON path would read the number as a Float and lose
        // digits; the trailing comma makes sure the whole number matched, not just a prefix.
        postJson("/features/default/defaultBodyValues", """{"bigDecimalParam": 123.456789012345678901}""").then().statusCode(200)
            .body(containsString("\"bigDecimalParam\":123.456789012345678901,"))
        // false is a valid boolean, so only floatParam is reported.
        postJson("/features/default/defaultBodyValues", """{"booleanParam": false, "floatParam": "x"}""").then().statusCode(400)
            .body("messages", contains("request.body.floatParam: is not a valid number: \"x\""))
    }

    @Test
    fun extensionRoutesEchoBodyAndHeaderValue() {
        // The value goes in as the headerValue query parameter and the body as a JSON string; the
        // route answers with the value in a response header and the body echoed.
        fun post(route: String, value: String, body: String) =
            given().contentType(ContentType.JSON).queryParam("headerValue", value).body("\"$body\"").post("/features/extension/$route")
        post("instant", "2021-01-01T00:00:00Z", "2020-01-02T03:04:05Z").then().statusCode(200)
            .header("headerValue", "2021-01-01T00:00:00Z").body(equalTo("\"2020-01-02T03:04:05Z\""))
        post("uuid", "3f2504e0-4f89-11d3-9a0c-0305e82c3301", "3f2504e0-4f89-11d3-9a0c-0305e82c3302").then().statusCode(200)
            .header("headerValue", "3f2504e0-4f89-11d3-9a0c-0305e82c3301")
        post("localDate", "2021-12-31", "2020-01-02").then().statusCode(200).header("headerValue", "2021-12-31")
        // A bad date in the query and another in the body are both reported.
        post("localDate", "x", "2020-13-02").then().statusCode(400)
            .body("messages", contains("request.query.headerValue: is not a valid date: x", "request.body: is not a valid date: 2020-13-02"))
    }
}
