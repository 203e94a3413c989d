/*
 * Serves two GET endpoints under /features/misc. Each builds a context for the request, runs the
 * delegate's matching extension handler on it, and returns the response carried by the
 * RequestHandledSignal that the handler throws.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal

import jakarta.ws.rs.GET
import jakarta.ws.rs.Path
import jakarta.ws.rs.core.Context
import jakarta.ws.rs.core.HttpHeaders

import org.jboss.resteasy.reactive.RestResponse

@Path("")
class FeaturesMiscServer(
    private val delegate: FeaturesMiscServerDelegate,
    private val dependencyContainer: DependencyContainer,
) {
    @GET
    @Path("/features/misc/unknownStatusCode")
    suspend fun unknownStatusCode(@Context headers: HttpHeaders): RestResponse<*> {
        // Each request gets a fresh context built with the shared container.
        val ctx = UnknownStatusCodeContext(headers, dependencyContainer)
        try {
            // The handler returns Nothing, so this block only exits by throwing. The signal
            // becomes the response, and any other exception propagates.
            with(delegate) { ctx.unknownStatusCode() }
        } catch (signal: RequestHandledSignal) { return signal.response }
    }

    @GET
    @Path("/features/misc/unknownStatusCode2")
    suspend fun unknownStatusCode2(): RestResponse<*> {
        // Unlike the first endpoint, this context gets only the container's objectMapper and no
        // headers.
        val ctx = UnknownStatusCode2Context(dependencyContainer.objectMapper)
        try {
            with(delegate) { ctx.unknownStatusCode2() }
        } catch (signal: RequestHandledSignal) { return signal.response }
    }

}
