/*
 * Enumerates four HTTP status codes and parses their textual form out of a Maybe wrapper. Any
 * other text becomes a validation failure instead of an entry.
 */
package com.soldanix.example.features.server.model

import com.soldanix.quarkus.kotlin.openapi.ErrorKind
import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.ValidationError
import com.soldanix.quarkus.kotlin.openapi.onNotNull

enum class ResponseCodeHint(val value: Int) {
    Ok(200),
    NoContent(204),
    BadRequest(400),
    NotFound(404);

    companion object {

        // maps the textual status code onto the matching entry, null values pass through unchanged
        fun Maybe<String?>.asResponseCodeHint() =
            onNotNull {
                // Matching is on exact strings, so "200" maps to Ok while "201" or " 200" fall to
                // the else branch and fail with ErrorKind.Invalid.
                when (value) {
                    "200" -> success(Ok)
                    "204" -> success(NoContent)
                    "400" -> success(BadRequest)
                    "404" -> success(NotFound)

                    else -> failure(ValidationError("is not a valid value", context, ErrorKind.Invalid, null))
                }
            }

    }
}
