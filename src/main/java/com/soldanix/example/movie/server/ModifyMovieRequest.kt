package com.soldanix.example.movie.server

import com.soldanix.example.movie.model.BaseMovie
import java.util.UUID

/**
 * movieId selects the movie and body carries the BaseMovie fields to apply.
 */
class ModifyMovieRequest(
    /**
     * the id of the movie
     *
     */
    val movieId: UUID,

    val body: BaseMovie,
)
