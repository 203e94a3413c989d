/*
 * Holds the parsed body of the split test1 request, which may be null.
 */
package com.soldanix.example.features.server

import com.soldanix.example.features.server.model.ObjectWithReadOnlyPropertyUp

public class SplitTest1Request(
    public val body: ObjectWithReadOnlyPropertyUp?,
)
