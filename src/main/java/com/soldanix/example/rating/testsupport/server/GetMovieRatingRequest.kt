/*
 * Carries only the movie UUID whose rating is requested.
 */
package com.soldanix.example.rating.testsupport.server

import java.util.UUID

class GetMovieRatingRequest(
    val movieId: UUID,
)
