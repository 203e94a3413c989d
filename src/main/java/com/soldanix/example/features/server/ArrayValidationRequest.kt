/*
 * Parsed items of one array validation request; any element may be null.
 */
package com.soldanix.example.features.server

public class ArrayValidationRequest(
    public val items: List<String?>
)
