/*
 * Each member is a suspend extension on its endpoint's context type and returns Nothing, so an
 * implementation cannot return normally and must end by throwing; the response functions catch a
 * RequestHandledSignal to get the reply.
 */
package com.soldanix.example.features.server

interface FeaturesGenericServerDelegate {
    suspend fun UnknownStatusCodeContext.unknownStatusCode(): Nothing

    suspend fun ResponseCodeContext.responseCode(): Nothing

    suspend fun ResponseCodeWithDefaultContext.responseCodeWithDefault(): Nothing

    suspend fun ResponseWithInterfaceContext.responseWithInterface(): Nothing

    suspend fun EchoContext.echo(): Nothing

    suspend fun ObjectExtensionTestContext.objectExtensionTest(): Nothing

    suspend fun SplitTest1Context.splitTest1(): Nothing

    suspend fun SplitTest2Context.splitTest2(): Nothing

    suspend fun SplitTest3Context.splitTest3(): Nothing

    suspend fun RawHeadersContext.rawHeaders(): Nothing
}
