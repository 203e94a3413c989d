/*
 * Holds the required mixed-object body of the split test3 request.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.MixedObjectUp

public class SplitTest3Request(
    public val body: MixedObjectUp,
)
