package com.soldanix.example.features.client

// Sealed result type for the formRequiredObject operation.
sealed interface FormRequiredObjectResponse {
}
