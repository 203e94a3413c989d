/*
 * Marker type for rating-lookup results; it declares no members.
 */
package com.soldanix.example.rating.client

interface GetMovieRatingResponse
