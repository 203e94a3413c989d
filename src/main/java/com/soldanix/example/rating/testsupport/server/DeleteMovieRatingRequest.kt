package com.soldanix.example.rating.testsupport.server

import java.util.UUID

/**
 * Identifies the rating to delete and the movie it belongs to.
 */
class DeleteMovieRatingRequest(
    val movieId: UUID,
    val ratingId: UUID,
)
