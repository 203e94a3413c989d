/*
 * Declares a REST client under "features-client" that POSTs already-serialized JSON strings to the
 * optional and required object endpoints. Only the optional variant accepts a null body, and both
 * return raw string responses.
 */
package com.soldanix.example.features.client

import jakarta.ws.rs.Consumes
import jakarta.ws.rs.POST
import jakarta.ws.rs.Path
import org.eclipse.microprofile.rest.client.inject.RegisterRestClient
import org.jboss.resteasy.reactive.RestResponse

@RegisterRestClient(configKey = "features-client")
interface FeaturesJsonClientDelegate {

    @POST
    @Path("/features/json/optional/object")
    @Consumes("application/json")
    suspend fun jsonOptionalObject(
        body: String?,
    ): RestResponse<String>

    @POST
    @Path("/features/json/required/object")
    @Consumes("application/json")
    suspend fun jsonRequiredObject(
        body: String,
    ): RestResponse<String>

}
