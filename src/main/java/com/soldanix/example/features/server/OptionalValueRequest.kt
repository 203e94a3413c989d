/*
 * Holds one request's param value, typed so that it may be null.
 */
package com.soldanix.example.features.server

public class OptionalValueRequest(
    public val param: String?
)
