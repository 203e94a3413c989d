package com.soldanix.example.features.client

// Sealed result type for the jsonOptionalObject operation.
sealed interface JsonOptionalObjectResponse {
}
