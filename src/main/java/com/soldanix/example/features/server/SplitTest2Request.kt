/*
 * Holds the required write-only body of the split test2 request.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.WriteOnlyObject

public class SplitTest2Request(
    public val body: WriteOnlyObject,
)
