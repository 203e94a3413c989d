/*
 * Names, by UUID, both the movie and the rating that a delete call removes.
 */
package com.soldanix.example.movie.server

import java.util.UUID

public class DeleteRatingRequest(
    val movieId: UUID,
    val ratingId: UUID
)
