package com.soldanix.example.features

import jakarta.ws.rs.GET
import jakarta.ws.rs.POST
import jakarta.ws.rs.Path
import jakarta.ws.rs.PathParam
import org.jboss.resteasy.reactive.RestResponse

/**
 * Answers any request below /answer/{status} with that status and an error body, so that a client
 * pointed here meets the statuses the program's servers do not send it.
 */
@Path("/answer/{status}/{rest: .*}")
class AnswerStatusResource {
    @GET
    fun get(@PathParam("status") status: Int) = answer(status)

    @POST
    fun post(@PathParam("status") status: Int) = answer(status)

    private fun answer(status: Int) =
        RestResponse.ResponseBuilder.create<String>(status).entity("""{"messages": ["answered $status"]}""").type("application/json").build()
}
