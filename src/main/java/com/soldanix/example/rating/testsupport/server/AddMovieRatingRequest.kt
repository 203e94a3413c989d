/*
 * Holds the movie UUID and the already validated rating body.
 */
package com.soldanix.example.rating.testsupport.server

import com.soldanix.example.rating.testsupport.model.RatingUp
import java.util.UUID

class AddMovieRatingRequest(
    val movieId: UUID,
    val body: RatingUp,
)
