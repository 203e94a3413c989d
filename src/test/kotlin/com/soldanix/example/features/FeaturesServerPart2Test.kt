/*
 * Calls the parameter, validation, generic, misc and split routes over HTTP and checks the echoed
 * values, the status codes and the ordered lists of validation messages. Validation routes answer
 * 204 when every rule passes and 400 with one message per failed parameter otherwise. The two
 * helpers build GET requests with query pairs and JSON POSTs for these routes.
 */
package com.soldanix.example.features

import io.quarkus.test.junit.QuarkusTest
import io.restassured.RestAssured.given
import io.restassured.http.ContentType
import org.hamcrest.Matchers.contains
import org.hamcrest.Matchers.equalTo
import org.hamcrest.Matchers.nullValue
import org.junit.jupiter.api.Test

/**
 * The application is running, so RestAssured calls its routes on the test port.
 */
@QuarkusTest
class FeaturesServerPart2Test {
    /**
     * The pairs become query parameters, and a name can repeat.
     */
    private fun validation(route: String, vararg query: Pair<String, String>) =
        given().apply { query.forEach { queryParam(it.first, it.second) } }.get("/features/validation/$route")

    private fun postValidation(route: String, body: String) =
        given().contentType(ContentType.JSON).body(body).post("/features/validation/$route")

    @Test
    fun parametersAreEchoed() {
        // Path values are converted, so the id comes back as the number 12.
        given().get("/features/parameters/bob/kind/12").then().statusCode(200).body("name", equalTo("bob")).body("id", equalTo(12))
        given().get("/features/parameters/bob/kind/x").then().statusCode(400).body("messages", contains("request.path.id: is not a valid integer: x"))
        // Collection values are passed by repeating the query parameter or header, and each one
        // comes back as a list in the order it was sent.
        given().queryParam("querySingleValue", "a").queryParam("queryCollectionValue", "b", "c")
            .header("headerSingleValue", "h").header("headerCollectionValue", "x").header("headerCollectionValue", "y").cookie("cookieSingleValue", "k")
            .get("/features/parameters/requiredNotNull").then().statusCode(200)
            .body("queryCollectionValue", contains("b", "c")).body("headerCollectionValue", contains("x", "y")).body("cookieSingleValue", equalTo("k"))
    }

    @Test
    fun requiredParametersMustBeGivenNullableOnesMayBeLeftOut() {
        // Both missing values are reported, the header before the cookie.
        given().queryParam("querySingleValue", "a").queryParam("queryCollectionValue", "b").header("headerCollectionValue", "x")
            .get("/features/parameters/requiredNotNull").then().statusCode(400)
            .body("messages", contains("request.header.headerSingleValue: is required", "request.cookie.cookieSingleValue: is required"))
        // A collection that is missing is reported as required, the query before the header.
        given().queryParam("querySingleValue", "q").header("headerSingleValue", "h").cookie("cookieSingleValue", "c")
            .get("/features/parameters/requiredNotNull").then().statusCode(400)
            .body("messages", contains("request.query.queryCollectionValue: is required", "request.header.headerCollectionValue: is required"))
        // On these three routes, absent parameters are accepted and echoed as null.
        for (route in listOf("requiredNullable", "optionalNotNull", "optionalNullable")) {
            given().get("/features/parameters/$route").then().statusCode(200).body("querySingleValue", nullValue())
            given().queryParam("queryCollectionValue", "b", "c").get("/features/parameters/$route").then().statusCode(200)
                .body("queryCollectionValue", contains("b", "c"))
        }
    }

    @Test
    fun numberBoundsAreInclusiveOrExclusive() {
        // With both upper bounds at 10, inclusive 10 passes, while exclusive must stay below 10;
        // the next line shows 11 and 10 both failing.
        validation("numbers", "inclusive" to "5", "exclusive" to "6").then().statusCode(204)
        validation("numbers", "inclusive" to "11", "exclusive" to "10").then().statusCode(400)
            .body("messages", contains("request.query.inclusive: must be at most 10", "request.query.exclusive: must be less than 10"))
        // The lower bound is 5: inclusive accepts 5 and more, while exclusive needs more than 5,
        // so 4 and 5 fail in the next line.
        validation("bigInteger", "inclusive" to "10", "exclusive" to "9").then().statusCode(204)
        validation("bigInteger", "inclusive" to "4", "exclusive" to "5").then().statusCode(400)
            .body("messages", contains("request.query.inclusive: must be at least 5", "request.query.exclusive: must be greater than 5"))
        validation("bigDecimal", "inclusive" to "5.5", "exclusive" to "6").then().statusCode(204)
        // A value that is not a number is rejected before any bound is checked.
        validation("bigDecimal", "inclusive" to "x").then().statusCode(400)
    }

    @Test
    fun stringRulesApply() {
        validation("stringLength", "value" to "abcde").then().statusCode(204)
        // Eleven characters break the 10-character maximum.
        validation("stringLength", "value" to "abcdefghijk").then().statusCode(400).body("messages", contains("request.query.value: must be at most 10 characters long"))
        validation("stringPattern", "value" to "ab").then().statusCode(204)
        // abc contains two letters that match the pattern but is still rejected, so the whole
        // value must match [a-z]{2}.
        validation("stringPattern", "value" to "abc").then().statusCode(400).body("messages", contains("request.query.value: must match the pattern [a-z]{2}"))
        validation("optional").then().statusCode(204)
        validation("nullable", "param" to "x1").then().statusCode(400)
        validation("constraints", "value" to "hello").then().statusCode(204)
        // Hi breaks all three rules, yet only the length message appears, so only the first
        // failing rule in the order length, lower case, letter o is reported.
        validation("constraints", "value" to "Hi").then().statusCode(400).body("messages", contains("request.query.value: must be at least 5 characters long"))
        validation("constraints", "value" to "Hello").then().statusCode(400).body("messages", contains("request.query.value: must be all lower case"))
        // abcdef passes the length and lower-case rules and fails only the letter check.
        validation("constraints", "value" to "abcdef").then().statusCode(400).body("messages", contains("request.query.value: must contain the letter o"))
        validation("array", "items" to "a").then().statusCode(204)
        // A required array with no values at all is reported as required.
        validation("array").then().statusCode(400).body("messages", contains("request.query.items: is required"))
        validation("response").then().statusCode(400).body("messages", contains("request.query.response: is required"))
    }

    @Test
    fun propertyCountsApply() {
        postValidation("propertiesOnPureMap", """{"a": "1", "b": "2"}""").then().statusCode(204)
        // A single property is below the minimum of 2.
        postValidation("propertiesOnPureMap", """{"a": "1"}""").then().statusCode(400).body("messages", contains("request.body: must have at least 2 properties"))
        postValidation("propertiesOnNestedMap", """{"foo": "1", "bar": "2", "x": "3"}""").then().statusCode(204)
        // Six properties exceed the limit that three properties still meet.
        postValidation("propertiesOnNestedMap", """{"foo": "1", "a": "1", "b": "1", "c": "1", "d": "1", "e": "1"}""").then().statusCode(400)
        // Three properties exceed the maximum of 2.
        postValidation("propertiesOnObject", """{"foo": "1", "bar": "2", "zort": "3"}""").then().statusCode(400).body("messages", contains("request.body: must have at most 2 properties"))
        postValidation("propertiesOnObjectWithDefault", """{"bar": "2"}""").then().statusCode(204)
        // The default applies only to a missing property, so an empty object still fails the
        // property count.
        postValidation("propertiesOnObjectWithDefault", "{}").then().statusCode(400)
    }

    @Test
    fun genericRoutesAnswerWhatTheyAreAskedFor() {
        // The route answers with 422, a status code that it does not declare.
        given().get("/features/generic/unknownStatusCode").then().statusCode(422)
        given().get("/features/generic/responseCode/404").then().statusCode(404)
        given().get("/features/generic/responseCode/400").then().statusCode(400)
        given().get("/features/generic/responseCodeWithDefault/204").then().statusCode(204)
        given().get("/features/generic/responseCodeWithDefault/200").then().statusCode(200)
        // 500 is not one of the allowed hints, so the path value itself is rejected.
        given().get("/features/generic/responseCode/500").then().statusCode(400).body("messages", contains("request.path.responseCodeHint: is not a valid value"))
        given().get("/features/generic/responseWithInterface").then().statusCode(200)
        given().contentType(ContentType.JSON).body("""{"message": "hi"}""").post("/features/generic/echo").then().statusCode(200).body("message", equalTo("hi"))
        given().contentType(ContentType.JSON).body("{}").post("/features/generic/echo").then().statusCode(400)
        given().get("/features/misc/objectExtensionTest").then().statusCode(200).body("prop1", equalTo("first"))
        // Raw header access returns the first value, all values, or null for a header that was not
        // sent.
        given().header("singleValueHeader", "a").header("multiValueHeader", "x").header("multiValueHeader", "y").get("/features/rawHeaders")
            .then().statusCode(200).body("singleValueHeader", equalTo("a")).body("multiValueHeader", contains("x", "y")).body("missingSingleValueHeader", nullValue())
        given().get("/features/misc/unknownStatusCode").then().statusCode(422)
        given().get("/features/misc/unknownStatusCode2").then().statusCode(422)
    }

    @Test
    fun splitRoutesAnswerTheReadSide() {
        val up = """{"normalProperty": "n", "writeOnlyProperty": "w"}"""
        // The route reads the write side and answers with the read side, where the server sets
        // readOnlyProperty.
        given().contentType(ContentType.JSON).body(up).post("/features/split/test1").then().statusCode(200)
            .body("normalProperty", equalTo("n")).body("readOnlyProperty", equalTo("set by the server"))
        // The write-only property is never sent back.
        given().contentType(ContentType.JSON).body(up).post("/features/split/test2").then().statusCode(200).body("writeOnlyProperty", nullValue())
        given().contentType(ContentType.JSON).body(up).post("/features/split/test3").then().statusCode(200).body("readOnlyProperty", equalTo("set by the server"))
        // The write side requires writeOnlyProperty, and its path is reported under request.body.
        given().contentType(ContentType.JSON).body("""{"normalProperty": "n"}""").post("/features/split/test2").then().statusCode(400)
            .body("messages", contains("request.body.writeOnlyProperty: is required"))
    }
}
