/*
 * Declares a REST client under "features-client" that POSTs text/plain bodies, already converted
 * to strings, to the optional and required enum endpoints. Only the optional call allows a null
 * body.
 */
package com.soldanix.example.features.client

import jakarta.ws.rs.Consumes
import jakarta.ws.rs.POST
import jakarta.ws.rs.Path
import org.eclipse.microprofile.rest.client.inject.RegisterRestClient
import org.jboss.resteasy.reactive.RestResponse

@RegisterRestClient(configKey = "features-client")
interface FeaturesPlainClientDelegate {

    @POST
    @Path("/features/plain/optional/enum")
    @Consumes("text/plain")
    suspend fun plainOptionalEnum(
        body: String?,
    ): RestResponse<String>

    @POST
    @Path("/features/plain/required/enum")
    @Consumes("text/plain")
    suspend fun plainRequiredEnum(
        body: String,
    ): RestResponse<String>

}
