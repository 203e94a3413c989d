package com.soldanix.example.movie.server

import java.util.UUID

/**
 * Parameters for listing the ratings of one movie by its UUID.
 */
class GetRatingsRequest(
    /**
     * the id of the movie
     *
     */
    val movieId: UUID,
)
