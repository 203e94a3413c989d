package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.OperationError
import com.soldanix.quarkus.kotlin.openapi.ValidationError

/**
 * Each validation error becomes one message of the form path: message.
 */
fun List<ValidationError>.toOperationError() = OperationError(map { "${it.path}: ${it.message}" })
