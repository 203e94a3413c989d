/*
 * Runs the generated feature clients in two ways: against the running application, where each call
 * should come back as Ok or NoContent with the data that was sent, and against
 * AnswerStatusResource or a closed port, where the same clients must report BadRequest,
 * ResponseError or RequestErrorUnknown. The failure cases build fresh clients around a raw REST
 * proxy, so a test can point one client at any server without changing the injected ones.
 */
package com.soldanix.example.features

import com.fasterxml.jackson.databind.ObjectMapper
import com.soldanix.example.features.client.*
import com.soldanix.example.features.client.model.ObjectWithReadOnlyPropertyUp
import com.soldanix.example.features.client.model.SimpleEnum
import com.soldanix.example.features.client.model.SimpleForm
import com.soldanix.example.features.client.model.SimpleObject
import com.soldanix.example.features.client.model.WriteOnlyObject
import io.quarkus.test.junit.QuarkusTest
import io.restassured.RestAssured
import jakarta.inject.Inject
import kotlinx.coroutines.runBlocking
import org.eclipse.microprofile.rest.client.RestClientBuilder
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.net.URI

/**
 * The application starts before the tests, so the injected clients and the answering routes both
 * have a live server to call.
 */
@QuarkusTest
class FeaturesClientTest {
    @Inject lateinit var json: FeaturesJsonClient
    @Inject lateinit var split: FeaturesSplitClient
    @Inject lateinit var form: FeaturesFormClient
    @Inject lateinit var parameters: FeaturesParametersClient
    @Inject lateinit var plain: FeaturesPlainClient
    @Inject lateinit var objectMapper: ObjectMapper

    /**
     * The same object is sent and expected back, so data-class equality checks the whole round
     * trip. The optional fields are filled in so that the test also shows they survive it.
     */
    private val simpleObject = SimpleObject(statusOptional = SimpleEnum.Second, statusRequired = SimpleEnum.First, itemsOptional = listOf(3), itemsRequired = listOf(1, 2))

    /**
     * The type is reified so that T::class.java can be passed to the builder; the proxy is then
     * wrapped by a client class together with objectMapper.
     */
    private inline fun <reified T> delegateAt(base: String): T = RestClientBuilder.newBuilder().baseUri(URI(base)).build(T::class.java)

    /**
     * The client appends its own operation path after this base, and the {rest: .*} segment of
     * AnswerStatusResource matches that path, so every operation gets the chosen status.
     */
    private fun answering(status: Int) = "http://localhost:${RestAssured.port}/answer/$status"

    @Test
    fun jsonClientGetsTheObjectEchoed() = runBlocking<Unit> {
        assertEquals(simpleObject, (json.jsonRequiredObject(simpleObject) as JsonRequiredObjectHttpResponse.Ok).safeBody)
        assertEquals(simpleObject, (json.jsonOptionalObject(simpleObject) as JsonOptionalObjectHttpResponse.Ok).safeBody)
        // Leaving the optional body out still gives Ok, but with a null body.
        assertNull((json.jsonOptionalObject() as JsonOptionalObjectHttpResponse.Ok).safeBody)
    }

    @Test
    fun splitClientGetsTheReadSide() = runBlocking<Unit> {
        // splitTest1 has a nullable body, hence the !!.
        val down = (split.splitTest1(ObjectWithReadOnlyPropertyUp("n")) as SplitTest1HttpResponse.Ok).safeBody!!
        assertEquals("n", down.normalProperty)
        assertNull((split.splitTest1() as SplitTest1HttpResponse.Ok).safeBody)
        val readOnly = (split.splitTest2(WriteOnlyObject(writeOnlyProperty = "w", normalProperty = "n")) as SplitTest2HttpResponse.Ok).safeBody
        // The client never sends readOnlyProperty; the server fills it in.
        assertEquals("set by the server", readOnly.readOnlyProperty)
    }

    @Test
    fun formClientGetsTheFormEchoed() = runBlocking<Unit> {
        assertEquals(SimpleForm("x", SimpleEnum.Second), (form.formRequiredObject(SimpleForm("x", SimpleEnum.Second)) as FormRequiredObjectHttpResponse.Ok).safeBody)
    }

    @Test
    fun parametersClientParsesTheResponseHeaders() = runBlocking<Unit> {
        val all = parameters.parametersTest1("a", 2, 3) as ParametersTest1HttpResponse.NoContent
        // The response headers come back parsed into their types: a String and two numbers.
        assertEquals(listOf("a", 2, 3), listOf(all.xFirstHeader, all.xSecondHeader, all.xThirdHeader))
        val firstOnly = parameters.parametersTest1("a") as ParametersTest1HttpResponse.NoContent
        // Headers that were not sent come back as null, not as defaults.
        assertEquals(listOf("a", null, null), listOf(firstOnly.xFirstHeader, firstOnly.xSecondHeader, firstOnly.xThirdHeader))
        val lists = parameters.parametersTest2(listOf("a", "b"), listOf(1, 2)) as ParametersTest2HttpResponse.NoContent
        assertEquals(listOf("a", "b"), lists.xFirstHeader)
        assertEquals(listOf(1, 2), lists.xSecondHeader)
        // An empty first list ends as ResponseError rather than NoContent.
        assertInstanceOf(ParametersTest2Error.ResponseError::class.java, parameters.parametersTest2(emptyList()))
    }

    @Test
    fun plainClientGetsTheEnumEchoed() = runBlocking<Unit> {
        assertEquals(SimpleEnum.Second, (plain.plainRequiredEnum(SimpleEnum.Second) as PlainRequiredEnumHttpResponse.Ok).safeBody)
        assertEquals(SimpleEnum.First, (plain.plainOptionalEnum(SimpleEnum.First) as PlainOptionalEnumHttpResponse.Ok).safeBody)
        assertNull((plain.plainOptionalEnum() as PlainOptionalEnumHttpResponse.Ok).safeBody)
    }

    @Test
    fun badRequestAnswersCarryTheirMessages() = runBlocking<Unit> {
        val jsonClient = FeaturesJsonClient(delegateAt(answering(400)), objectMapper)
        // The answering route's body {"messages": [...]} is parsed into the BadRequest model of
        // each client.
        assertEquals(listOf("answered 400"), (jsonClient.jsonRequiredObject(simpleObject) as JsonRequiredObjectHttpResponse.BadRequest).safeBody.messages)
        val plainClient = FeaturesPlainClient(delegateAt(answering(400)), objectMapper)
        assertEquals(listOf("answered 400"), (plainClient.plainRequiredEnum(SimpleEnum.First) as PlainRequiredEnumHttpResponse.BadRequest).safeBody.messages)
    }

    @Test
    fun unknownStatusesGiveResponseErrors() = runBlocking<Unit> {
        val unknown = FeaturesParametersClient(delegateAt(answering(422)), objectMapper).parametersTest1("a")
        assertEquals("unknown status code 422", (unknown as ParametersTest1Error.ResponseError).errorMessage)
        val plainError = FeaturesPlainClient(delegateAt(answering(422)), objectMapper).plainOptionalEnum(SimpleEnum.First)
        assertEquals("unknown status code 422", (plainError as PlainOptionalEnumError.ResponseError).errorMessage)
        val notFound = FeaturesSplitClient(delegateAt(answering(404)), objectMapper).splitTest2(WriteOnlyObject("w", "n"))
        // For 422 the message shows the number, while the split client reports 404 by its status
        // name, NOT_FOUND.
        assertEquals("unknown status code NOT_FOUND", (notFound as SplitTest2Error.ResponseError).errorMessage)
    }

    @Test
    fun unreachableServersGiveRequestErrors() = runBlocking<Unit> {
        // No server is expected to listen on port 1, so the call fails before any response arrives
        // and each client reports RequestErrorUnknown.
        val nowhere = "http://localhost:1"
        assertInstanceOf(JsonRequiredObjectError.RequestErrorUnknown::class.java, FeaturesJsonClient(delegateAt(nowhere), objectMapper).jsonRequiredObject(simpleObject))
        assertInstanceOf(SplitTest1Error.RequestErrorUnknown::class.java, FeaturesSplitClient(delegateAt(nowhere), objectMapper).splitTest1())
        assertInstanceOf(FormRequiredObjectError.RequestErrorUnknown::class.java, FeaturesFormClient(delegateAt(nowhere), objectMapper).formRequiredObject(SimpleForm("x", SimpleEnum.First)))
        assertInstanceOf(ParametersTest2Error.RequestErrorUnknown::class.java, FeaturesParametersClient(delegateAt(nowhere), objectMapper).parametersTest2(listOf("a")))
        assertInstanceOf(PlainRequiredEnumError.RequestErrorUnknown::class.java, FeaturesPlainClient(delegateAt(nowhere), objectMapper).plainRequiredEnum(SimpleEnum.First))
    }
}
