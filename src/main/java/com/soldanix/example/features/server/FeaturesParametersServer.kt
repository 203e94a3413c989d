package com.soldanix.example.features.server

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.RequestHandledSignal
import com.soldanix.quarkus.kotlin.openapi.asString
import com.soldanix.quarkus.kotlin.openapi.maybeAllOf
import com.soldanix.quarkus.kotlin.openapi.required
import jakarta.ws.rs.core.HttpHeaders
import org.jboss.resteasy.reactive.RestResponse

@Suppress("RedundantSuspendModifier")
class FeaturesParametersServer {

    private suspend fun parametersPathResponse(
        `nameMaybe`: Maybe<String>,
        `idMaybe`: Maybe<Int>,
        headers: HttpHeaders,
    ): RestResponse<*> {
        log.info("[get] /features/parameters/{name}/kind/{id} - processing request.")

        // The casts inside only hold if maybeAllOf runs this block when every input is a
        // Maybe.Success; otherwise they throw ClassCastException.
        val bundleMaybes = maybeAllOf("request", `nameMaybe`, `idMaybe`) {
            ParametersPathRequest(
                (`nameMaybe` as Maybe.Success<String>).value,
                (`idMaybe` as Maybe.Success<Int>).value,
            )
        }

        // The context gets the combined Maybe, not a built request, so the delegate sees
        // validation failures and chooses the response for them.
        val context = ParametersPathContext(bundleMaybes, headers, dependencyContainer)

        // the delegate never returns normally, it signals the finished response
        val response = try {
            delegate.parametersPath(context)
        } catch (signal: RequestHandledSignal) {
            signal.response
        } catch (ex: Exception) {
            log.error(
                "[get] /features/parameters/{name}/kind/{id} - unexpected exception occurred. Please check the delegate implementation " +
                        "to make sure it never throws an exception. Response is now undefined.", ex
            )
            // Rethrown rather than turned into a response, so the caller's exception handling
            // decides the outcome.
            throw ex
        }

        log.info("[get] /features/parameters/{name}/kind/{id} - responding with status code ${response.status}.")

        return response
    }

    private suspend fun parametersRequiredNotNullResponse(
        `querySingleValueMaybe`: Maybe<String>,
        `queryCollectionValueMaybe`: Maybe<List<String>>,
        `headerSingleValueMaybe`: Maybe<String>,
        `headerCollectionValueMaybe`: Maybe<List<String>>,
        `cookieSingleValueMaybe`: Maybe<String>,
        headers: HttpHeaders,
    ): RestResponse<*> {
        log.info("[get] /features/parameters/requiredNotNull - processing request.")

        // Same all-success precondition as the path variant, over five query, header and cookie
        // inputs.
        val bundleMaybes = maybeAllOf("request", `querySingleValueMaybe`, `queryCollectionValueMaybe`, `headerSingleValueMaybe`, `headerCollectionValueMaybe`, `cookieSingleValueMaybe`) {
            ParametersRequiredNotNullRequest(
                (`querySingleValueMaybe` as Maybe.Success<String>).value,
                (`queryCollectionValueMaybe` as Maybe.Success<List<String>>).value,
                (`headerSingleValueMaybe` as Maybe.Success<String>).value,
                (`headerCollectionValueMaybe` as Maybe.Success<List<String>>).value,
                (`cookieSingleValueMaybe` as Maybe.Success<String>).value,
            )
        }

        val context = ParametersRequiredNotNullContext(bundleMaybes, headers, dependencyContainer)

        // the delegate never returns normally, it signals the finished response
        val response = try {
            delegate.parametersRequiredNotNull(context)
        } catch (signal: RequestHandledSignal) {
            signal.response
        } catch (ex: Exception) {
            log.error(
                "[get] /features/parameters/requiredNotNull - unexpected exception occurred. Please check the delegate implementation " +
                        "to make sure it never throws an exception. Response is now undefined.", ex
            )
            throw ex
        }

        log.info("[get] /features/parameters/requiredNotNull - responding with status code ${response.status}.")

        return response
    }

    /**
     * Applied to each header element: asString runs first, then required, so a missing element
     * fails the whole collection.
     */
    private val headerCollectionValidation:  (Maybe.Success<String>) -> Maybe<String> = {
        val maybe = it
        val validated = maybe.asString()
        validated.required()
    }

    /**
     * Same per-element rule for query values: converted with asString, then required.
     */
    private val queryCollectionValidation:  (Maybe.Success<String>) -> Maybe<String> = {
        val maybe = it
        val validated = maybe.asString()
        validated.required()
    }

    /**
     * Same contract as the maybeAllOf blocks: invoke is only valid once every field is a
     * Maybe.Success. The single values may hold null.
     */
    private class ParametersRequiredNullableRequestBuilder(
        private val  querySingleValueMaybe: Maybe<String?>,
        private val  queryCollectionValueMaybe: Maybe<List<String>>,
        private val  headerSingleValueMaybe: Maybe<String?>,
        private val  headerCollectionValueMaybe: Maybe<List<String>>,
        private val  cookieSingleValueMaybe: Maybe<String?>,
    ): () -> ParametersRequiredNullableRequest {
        override fun invoke(): ParametersRequiredNullableRequest {
            return ParametersRequiredNullableRequest(
                (`querySingleValueMaybe` as Maybe.Success<String?>).value,
                (`queryCollectionValueMaybe` as Maybe.Success<List<String>>).value,
                (`headerSingleValueMaybe` as Maybe.Success<String?>).value,
                (`headerCollectionValueMaybe` as Maybe.Success<List<String>>).value,
                (`cookieSingleValueMaybe` as Maybe.Success<String?>).value,
            )
        }
    }
}
