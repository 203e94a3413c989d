package com.soldanix.example.features.client

// Sealed result type for the jsonRequiredObject operation.
sealed interface JsonRequiredObjectResponse {
}
