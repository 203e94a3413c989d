package com.soldanix.example.features.client

// Sealed result type for the parametersTest1 operation.
sealed interface ParametersTest1Response {
}
