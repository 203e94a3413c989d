/*
 * Names, by UUID, the movie that a delete call targets.
 */
package com.soldanix.example.movie.server

import java.util.UUID

public class DeleteMovieRequest(
    val movieId: UUID
)
