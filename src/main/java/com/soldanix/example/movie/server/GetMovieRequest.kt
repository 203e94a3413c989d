package com.soldanix.example.movie.server

import java.util.UUID

/**
 * Parameters for reading one movie, identified by its UUID.
 */
class GetMovieRequest(
    /**
     * the id of the movie
     *
     */
    val movieId: UUID,
)
