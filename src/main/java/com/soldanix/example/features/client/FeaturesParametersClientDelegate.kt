/*
 * Declares a REST client under "features-client" whose two GET calls pass values as query
 * parameters and headers and return the raw response body. In parametersTest1 only first is
 * non-nullable, while parametersTest2 takes first as a list plus an optional list-valued header.
 */
package com.soldanix.example.features.client

import jakarta.ws.rs.GET
import jakarta.ws.rs.HeaderParam
import jakarta.ws.rs.Path
import jakarta.ws.rs.QueryParam
import org.eclipse.microprofile.rest.client.inject.RegisterRestClient
import org.jboss.resteasy.reactive.RestResponse

@RegisterRestClient(configKey = "features-client")
interface FeaturesParametersClientDelegate {

    @GET
    @Path("/features/parameters/test1")
    suspend fun parametersTest1(
        @QueryParam("first") first: String,
        @QueryParam("second") second: String?,
        @HeaderParam("X-THIRD-HEADER") xThirdHeader: String?,
    ): RestResponse<String>

    @GET
    @Path("/features/parameters/test2")
    suspend fun parametersTest2(
        @QueryParam("first") first: List<String>,
        @HeaderParam("X-SECOND-HEADER") xSecondHeader: List<String>?,
    ): RestResponse<String>

}
