/*
 * Carries the body of an add-movie call as an already typed BaseMovie.
 */
package com.soldanix.example.movie.server

import com.soldanix.example.movie.model.BaseMovie

public class AddMovieRequest(
    val body: BaseMovie
)
