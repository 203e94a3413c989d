package com.soldanix.example.features.client

// Sealed result type for the parametersTest2 operation.
sealed interface ParametersTest2Response {
}
