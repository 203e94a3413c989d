package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.fasterxml.jackson.databind.ObjectMapper

import jakarta.ws.rs.GET
import jakarta.ws.rs.Path

import org.jboss.resteasy.reactive.RestResponse

@Path("")
class FeaturesMiscServer(
    private val delegate: FeaturesMiscServerDelegate,
    private val objectMapper: ObjectMapper,
) {
    @GET
    @Path("/features/misc/unknownStatusCode")
    suspend fun unknownStatusCode(): RestResponse<*> {
        // Each request gets a fresh context built with the shared ObjectMapper.
        val ctx = UnknownStatusCodeContext(objectMapper)
        // The delegate call returns Nothing, so throwing RequestHandledSignal is its only normal
        // exit. That signal's response becomes the reply, and any other exception propagates.
        try {
            with(delegate) { ctx.unknownStatusCode() }
        } catch (signal: RequestHandledSignal) { return signal.response }
    }

    @GET
    @Path("/features/misc/unknownStatusCode2")
    suspend fun unknownStatusCode2(): RestResponse<*> {
        val ctx = UnknownStatusCode2Context(objectMapper)
        try {
            with(delegate) { ctx.unknownStatusCode2() }
        } catch (signal: RequestHandledSignal) { return signal.response }
    }

    @GET
    @Path("/features/misc/objectExtensionTest")
    suspend fun objectExtensionTest(): RestResponse<*> {
        val ctx = ObjectExtensionTestContext(objectMapper)
        try {
            with(delegate) { ctx.objectExtensionTest() }
        } catch (signal: RequestHandledSignal) { return signal.response }
    }

}
