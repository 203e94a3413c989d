/*
 * Holds one request's param as a String that may be null.
 */
package com.soldanix.example.features.server

public class NullableValueRequest(
    public val param: String?
)
