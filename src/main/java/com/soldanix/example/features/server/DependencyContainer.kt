package com.soldanix.example.features.server

import com.fasterxml.jackson.databind.ObjectMapper
import jakarta.enterprise.context.ApplicationScoped

/**
 * What the servers and their contexts share; only the mapper for now.
 */
@ApplicationScoped
class DependencyContainer(val objectMapper: ObjectMapper)
