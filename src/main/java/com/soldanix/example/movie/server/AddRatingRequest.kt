/*
 * Carries the target movie id and the typed rating body for adding a rating.
 */
package com.soldanix.example.movie.server

import com.soldanix.example.movie.model.RatingUp
import java.util.UUID

public class AddRatingRequest(
    val movieId: UUID,
    val body: RatingUp
)
