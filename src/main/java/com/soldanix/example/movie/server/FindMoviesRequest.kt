/*
 * Holds the search filters for listing movies, each of them nullable.
 */
package com.soldanix.example.movie.server

import com.soldanix.example.movie.model.Genre

public class FindMoviesRequest(
    val genre: List<Genre>?,
    val score: Double?,
    val title: String?
)
