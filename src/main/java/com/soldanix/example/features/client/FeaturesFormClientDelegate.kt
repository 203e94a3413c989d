/*
 * Declares the REST client, bound to the "features-client" configuration key, that POSTs the name
 * and status fields as a URL-encoded form and returns the raw response body as a string.
 */
package com.soldanix.example.features.client

import jakarta.ws.rs.Consumes
import jakarta.ws.rs.FormParam
import jakarta.ws.rs.POST
import jakarta.ws.rs.Path
import org.eclipse.microprofile.rest.client.inject.RegisterRestClient
import org.jboss.resteasy.reactive.RestResponse

@RegisterRestClient(configKey = "features-client")
interface FeaturesFormClientDelegate {

    @POST
    @Path("/features/form/required/object")
    @Consumes("application/x-www-form-urlencoded")
    suspend fun formRequiredObject(
        @FormParam("name") nameBody: String,
        @FormParam("status") statusBody: String,
    ): RestResponse<String>

}
