/*
 * Declares a REST client under "features-client" for the two split endpoints, each POSTing a
 * pre-serialized JSON string. splitTest1 accepts a null body while splitTest2 requires one, and
 * both return the raw body.
 */
package com.soldanix.example.features.client

import jakarta.ws.rs.Consumes
import jakarta.ws.rs.POST
import jakarta.ws.rs.Path
import org.eclipse.microprofile.rest.client.inject.RegisterRestClient
import org.jboss.resteasy.reactive.RestResponse

@RegisterRestClient(configKey = "features-client")
interface FeaturesSplitClientDelegate {

    @POST
    @Path("/features/split/test1")
    @Consumes("application/json")
    suspend fun splitTest1(
        body: String?,
    ): RestResponse<String>

    @POST
    @Path("/features/split/test2")
    @Consumes("application/json")
    suspend fun splitTest2(
        body: String,
    ): RestResponse<String>

}
