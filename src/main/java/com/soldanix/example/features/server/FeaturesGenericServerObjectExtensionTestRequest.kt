/*
 * Handles GET /features/misc/objectExtensionTest. The request headers and the server's dependency
 * container are wrapped in an ObjectExtensionTestContext, and the delegate's objectExtensionTest
 * runs with that context as receiver. The response carried by the resulting RequestHandledSignal
 * is logged and returned.
 */
package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import jakarta.ws.rs.core.HttpHeaders
import org.jboss.resteasy.reactive.RestResponse

internal suspend fun FeaturesGenericServer.objectExtensionTestRequest(
    headers: HttpHeaders
): RestResponse<*> {
    log.info("[get] /features/misc/objectExtensionTest - processing request.")

    val context = ObjectExtensionTestContext(
        headers = headers,
        dependencyContainer = dependencyContainer
    )

    // A signal the delegate returns and one it throws are handled alike. Any other exception is
    // logged and rethrown, so no response is built here.
    val requestHandledSignal = try {
        with(delegate) { context.objectExtensionTest() }
    } catch (requestHandledSignal: RequestHandledSignal) {
        requestHandledSignal
    } catch (exception: Exception) {
        log.error("[get] /features/misc/objectExtensionTest - unexpected exception occurred. Please check the delegate implementation to make sure it never throws an exception. Response is now undefined.", exception)
        throw exception
    }

    log.info("[get] /features/misc/objectExtensionTest - responding with status code ${requestHandledSignal.response.status}.")

    return requestHandledSignal.response
}
