/*
 * Common supertype joining the HTTP outcome classes and the error types for deleting a rating.
 */
package com.soldanix.example.rating.client

interface DeleteMovieRatingResponse
