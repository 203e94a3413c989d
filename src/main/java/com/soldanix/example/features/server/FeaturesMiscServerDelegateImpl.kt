package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.BaseObjectExtension

import jakarta.enterprise.context.ApplicationScoped

/**
 * Answers the misc routes; objectExtensionTest is served by the generic server, so nothing calls it here.
 */
@ApplicationScoped
class FeaturesMiscServerDelegateImpl : FeaturesMiscServerDelegate {

    override suspend fun UnknownStatusCodeContext.unknownStatusCode(): Nothing {
        status422()
    }

    override suspend fun UnknownStatusCode2Context.unknownStatusCode2(): Nothing {
        status422()
    }

    override suspend fun ObjectExtensionTestContext.objectExtensionTest(): Nothing {
        ok(BaseObjectExtension(prop1 = "first", prop2 = "second"))
    }
}
