package com.soldanix.example.movie

import com.soldanix.example.movie.model.InvalidInputError
import com.soldanix.quarkus.kotlin.openapi.ValidationError
import java.util.UUID

/**
 * Each validation error becomes one entry of the form 'path': message, so the client sees which
 * field failed.
 */
fun List<ValidationError>.asResponseBody() = InvalidInputError(map { "'${it.path}': ${it.message}" })
fun generateId() = UUID.randomUUID()
