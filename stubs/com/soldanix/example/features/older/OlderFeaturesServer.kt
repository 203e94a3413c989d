// Stand-in for the older version of the features server, whose routes the program's own servers no longer
// serve: it answers just the five routes that the features clients still call, echoing what it receives in the
// shape those clients parse.
package com.soldanix.example.features.older

import com.fasterxml.jackson.databind.ObjectMapper
import jakarta.ws.rs.Consumes
import jakarta.ws.rs.FormParam
import jakarta.ws.rs.GET
import jakarta.ws.rs.HeaderParam
import jakarta.ws.rs.POST
import jakarta.ws.rs.Path
import jakarta.ws.rs.Produces
import jakarta.ws.rs.QueryParam
import jakarta.ws.rs.core.MediaType
import org.jboss.resteasy.reactive.RestResponse

@Path("")
class OlderFeaturesServer(private val objectMapper: ObjectMapper) {

    @POST
    @Path("/features/form/required/object")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @Produces(MediaType.APPLICATION_JSON)
    fun formRequiredObject(@FormParam("name") name: String?, @FormParam("status") status: String?): String =
        objectMapper.writeValueAsString(mapOf("name" to name, "status" to status))

    /** Each value received comes back in the header of the same name, X-FIRST-HEADER for the query value first. */
    @GET
    @Path("/features/parameters/test1")
    fun parametersTest1(
        @QueryParam("first") first: String?,
        @QueryParam("second") second: String?,
        @HeaderParam("X-THIRD-HEADER") third: String?,
    ): RestResponse<Unit> = noContent("X-FIRST-HEADER" to listOfNotNull(first), "X-SECOND-HEADER" to listOfNotNull(second), "X-THIRD-HEADER" to listOfNotNull(third))

    @GET
    @Path("/features/parameters/test2")
    fun parametersTest2(@QueryParam("first") first: List<String>, @HeaderParam("X-SECOND-HEADER") second: List<String>): RestResponse<Unit> =
        noContent("X-FIRST-HEADER" to first, "X-SECOND-HEADER" to second)

    /** An absent or empty body is answered with a 200 that has no entity. */
    @POST
    @Path("/features/plain/optional/enum")
    fun plainOptionalEnum(body: String?): RestResponse<String> = RestResponse.ok(body?.ifEmpty { null }, MediaType.TEXT_PLAIN_TYPE)

    @POST
    @Path("/features/plain/required/enum")
    @Consumes(MediaType.TEXT_PLAIN)
    @Produces(MediaType.TEXT_PLAIN)
    fun plainRequiredEnum(body: String): String = body

    /** A 204 with one header value per element of each list. */
    private fun noContent(vararg headers: Pair<String, List<String>>): RestResponse<Unit> =
        RestResponse.ResponseBuilder.noContent<Unit>().apply { headers.forEach { (name, values) -> values.forEach { header(name, it) } } }.build()
}
