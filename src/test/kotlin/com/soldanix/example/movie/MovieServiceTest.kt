/*
 * Exercises the movie HTTP API end to end through RestAssured: adding, validating, filtering,
 * reading, replacing and deleting movies, and adding, listing and deleting their ratings. Most
 * tests share the `movie`, `addMovie` and `rate` helpers and then check the status and the JSON
 * answer. Every movie is added by the test that reads it, so no test depends on another's data.
 * The last test calls `MovieServerImpl` directly with a rating client that cannot connect, to
 * check how rating failures reach the caller.
 */
package com.soldanix.example.movie

import com.fasterxml.jackson.databind.ObjectMapper
import com.soldanix.example.movie.model.RatingUp
import com.fasterxml.jackson.databind.JsonNode
import com.soldanix.example.movie.model.BaseMovie
import com.soldanix.example.movie.model.Genre
import com.soldanix.example.movie.server.AddMovieRequest
import com.soldanix.example.movie.server.AddRatingRequest
import com.soldanix.example.movie.server.GetMovieRequest
import com.soldanix.example.movie.server.GetRatingsRequest
import com.soldanix.example.rating.client.RatingServiceClient
import com.soldanix.example.rating.client.RatingServiceDelegate
import com.soldanix.quarkus.kotlin.openapi.Maybe
import io.quarkus.test.junit.QuarkusTest
import io.restassured.RestAssured.given
import io.restassured.http.ContentType
import org.hamcrest.Matchers.contains
import org.hamcrest.Matchers.containsInAnyOrder
import org.hamcrest.Matchers.empty
import org.hamcrest.Matchers.equalTo
import org.hamcrest.Matchers.hasItem
import org.hamcrest.Matchers.not
import org.hamcrest.Matchers.notNullValue
import org.hamcrest.Matchers.nullValue
import jakarta.inject.Inject
import kotlinx.coroutines.runBlocking
import org.eclipse.microprofile.rest.client.RestClientBuilder
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.net.URI
import java.time.Instant
import java.util.UUID

@QuarkusTest
class MovieServiceTest {
    /**
     * Used only to build the hand-made rating client in the last test.
     */
    @Inject
    lateinit var objectMapper: ObjectMapper

    /**
     * `genres` is spliced in as raw array content, so callers pass already-quoted names. The two
     * cast entries use "kind" to pick their own fields: `whiskyAge` for the human and `furColor`
     * for the cat.
     */
    private fun movie(title: String = "Alien", genres: String = "\"horror\", \"scifi\"", duration: Int = 117) = """
        {"title": "$title", "releaseDate": "1979-05-25", "genres": [$genres], "duration": $duration,
         "cast": [{"kind": "human", "character": "Ripley", "actor": "Sigourney Weaver", "whiskyAge": 12},
                  {"character": "Jones", "kind": "cat", "furColor": "orange"}],
         "additionalInformation": {"budget": 11000000}}
    """

    /**
     * Fails the test unless the add answers 200, then returns the new movie's id as text.
     */
    private fun addMovie(body: String = movie()): String =
        given().contentType(ContentType.JSON).body(body).post("/movies")
            .then().statusCode(200).extract().path("id")

    /**
     * Returns the response unchecked so each caller asserts its own expected status.
     */
    private fun rate(id: String, score: Double, source: String = "imdb") =
        given().contentType(ContentType.JSON).body("""{"source": "$source", "score": $score}""").post("/movies/$id/ratings")

    @Test
    fun health() {
        given().get("/health").then().statusCode(200)
        given().get("/health/detail").then().statusCode(200).body("status", equalTo("UP"))
    }

    @Test
    fun addMovieAnswersTheMovieWithANewId() {
        // A plain date is sent and comes back as midnight UTC. `totalScore` is null because the
        // new movie has no ratings yet.
        given().contentType(ContentType.JSON).body(movie()).post("/movies").then().statusCode(200)
            .body("id", notNullValue())
            .body("title", equalTo("Alien"))
            .body("releaseDate", equalTo("1979-05-25T00:00:00Z"))
            .body("cast[0].whiskyAge", equalTo(12))
            .body("cast[1].furColor", equalTo("orange"))
            .body("additionalInformation.budget", equalTo(11000000))
            .body("totalScore", nullValue())
    }

    @Test
    fun invalidMovieNamesEveryFailingField() {
        // One body breaks five rules at once: no title, a bad date, an unknown genre, a duration
        // of 0 and a cat-less cast entry without `furColor`. Each error is named by its path, and
        // `hasItem` tolerates further errors being listed.
        given().contentType(ContentType.JSON).body("""{"releaseDate": "someday", "genres": ["drama"], "duration": 0, "cast": [{"kind": "dog"}]}""")
            .post("/movies").then().statusCode(400)
            .body("errors", hasItem("'request.body.title': is required"))
            .body("errors", hasItem("'request.body.releaseDate': Invalid value for date: someday"))
            .body("errors", hasItem("'request.body.genres[0]': Invalid value for Genre: drama"))
            .body("errors", hasItem("'request.body.duration': must be at least 1"))
            .body("errors", hasItem("'request.body.cast[0].furColor': is required"))
        given().contentType(ContentType.JSON).body("not json").post("/movies").then().statusCode(400)
        // Sending no body at all gives exactly one error, at the body's own path.
        given().contentType(ContentType.JSON).post("/movies").then().statusCode(400)
            .body("errors", contains("'request.body': is required"))
    }

    @Test
    fun findMoviesFiltersByGenreTitleAndScore() {
        // The random suffix gives this call a title no other movie shares.
        val comedy = addMovie(movie(title = "Airplane! ${UUID.randomUUID()}", genres = "\"comedy\""))
        val crime = addMovie(movie(title = "Heat", genres = "\"crime\", \"thriller\""))
        rate(crime, 9.0).then().statusCode(204)
        given().get("/movies").then().statusCode(200).body("id", hasItem(comedy))
        // Several `genre` values select movies having any of them, so the comedy matches while the
        // crime/thriller movie matches neither.
        given().queryParam("genre", "comedy", "fantasy").get("/movies").then().body("id", hasItem(comedy)).body("id", not(hasItem(crime)))
        // The title filter ignores case and matches part of the title: "AIRPLANE" finds "Airplane!
        // …".
        given().queryParam("title", "AIRPLANE").get("/movies").then().body("id", hasItem(comedy)).body("id", not(hasItem(crime)))
        // Score 8.5 keeps the movie rated 9.0 and drops the comedy, which has no rating.
        given().queryParam("score", "8.5").get("/movies").then().body("id", hasItem(crime)).body("id", not(hasItem(comedy)))
        given().queryParam("score", "11").get("/movies").then().statusCode(400)
            .body("errors", contains("'request.query.score': must be at most 10.0"))
        // Unlike the title, genre values are case-sensitive: "Comedy" is rejected.
        given().queryParam("genre", "Comedy").get("/movies").then().statusCode(400)
    }

    @Test
    fun getMovieAnswersItWithItsTotalScore() {
        val id = addMovie()
        given().get("/movies/$id").then().statusCode(200).body("title", equalTo("Alien")).body("totalScore", nullValue())
        rate(id, 7.0); rate(id, 10.0)
        // Ratings 7.0 and 10.0 average to 8.5. RestAssured reads JSON decimals as Float, hence
        // `8.5f`.
        given().get("/movies/$id").then().statusCode(200).body("totalScore", equalTo(8.5f))
        given().get("/movies/${UUID.randomUUID()}").then().statusCode(404)
        // A malformed id is rejected as a bad request rather than looked up.
        given().get("/movies/not-a-uuid").then().statusCode(400)
            .body("errors", contains("'request.path.movieId': Invalid value for UUID: not-a-uuid"))
    }

    @Test
    fun modifyMovieReplacesIt() {
        val id = addMovie()
        // PUT keeps the id and replaces the fields; the GET below confirms the new duration was
        // stored.
        given().contentType(ContentType.JSON).body(movie(title = "Aliens", duration = 137)).put("/movies/$id").then().statusCode(200)
            .body("id", equalTo(id)).body("title", equalTo("Aliens"))
        given().get("/movies/$id").then().body("duration", equalTo(137))
        given().contentType(ContentType.JSON).body(movie()).put("/movies/${UUID.randomUUID()}").then().statusCode(404)
        // An empty object fails validation even though the movie exists.
        given().contentType(ContentType.JSON).body("{}").put("/movies/$id").then().statusCode(400)
    }

    @Test
    fun deleteMovieRemovesIt() {
        val id = addMovie()
        given().delete("/movies/$id").then().statusCode(204)
        given().get("/movies/$id").then().statusCode(404)
        // A second delete of the same movie finds nothing.
        given().delete("/movies/$id").then().statusCode(404)
    }

    @Test
    fun ratingsAreAddedListedAndDeleted() {
        val id = addMovie()
        given().get("/movies/$id/ratings").then().statusCode(200).body("$", empty<Any>())
        rate(id, 8.0).then().statusCode(204)
        rate(id, 6.5, "critics").then().statusCode(204)
        // `ratingIds` keeps the listing order used by the deletes below.
        val ratingIds: List<String> = given().get("/movies/$id/ratings").then().statusCode(200)
            .body("source", containsInAnyOrder("imdb", "critics")).extract().path("id")
        given().delete("/movies/$id/ratings/${ratingIds[0]}").then().statusCode(204)
        given().get("/movies/$id/ratings").then().body("id", contains(ratingIds[1]))
        given().delete("/movies/$id/ratings/${ratingIds[0]}").then().statusCode(404)
        // A score of 0.0 is below the minimum of 1.0.
        rate(id, 0.0).then().statusCode(400).body("errors", contains("'request.body.score': must be at least 1.0"))
        rate(UUID.randomUUID().toString(), 5.0).then().statusCode(404)
        given().get("/movies/${UUID.randomUUID()}/ratings").then().statusCode(404)
    }

    @Test
    fun anUnreachableRatingServiceGivesBadGatewayOrNoScore() = runBlocking<Unit> {
        val unreachable = RestClientBuilder.newBuilder().baseUri(URI("http://localhost:1")).build(RatingServiceDelegate::class.java)
        val movies = MovieServerImpl(RatingServiceClient(unreachable, objectMapper))
        val body = BaseMovie("Alien", Instant.parse("1979-05-25T00:00:00Z"), listOf(Genre.Horror), 117, emptyList(), null)
        // Adding a movie works without the rating service. The id is read from the JSON entity of
        // the answer.
        val id = UUID.fromString((movies.addMovie(Maybe.Success("request", AddMovieRequest(body))).response.entity as JsonNode)["id"].asText())
        assertEquals(502, movies.addRating(Maybe.Success("request", AddRatingRequest(id, RatingUp("imdb", 5.0)))).response.status)
        assertEquals(502, movies.getRatings(Maybe.Success("request", GetRatingsRequest(id))).response.status)
        val movie = movies.getMovie(Maybe.Success("request", GetMovieRequest(id))).response
        assertEquals(200, movie.status)
        // `JsonNode.get` returns null only for a missing property, since an explicit JSON null
        // would be a `NullNode`. So this asserts that `totalScore` is left out.
        assertEquals(null, (movie.entity as JsonNode)["totalScore"])
    }
}
