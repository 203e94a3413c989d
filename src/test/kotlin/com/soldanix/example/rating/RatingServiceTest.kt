/*
 * Tests the rating service's routes under /test-support/rating over HTTP, and the injected
 * `RatingServiceClient` that calls them. The first test stores two ratings, checks the listing and
 * its average, then deletes one. The second checks the validation errors for bad path ids and
 * bodies. The third drives the same operations through the client and checks that each HTTP status
 * arrives as its own typed result class, with the parsed body reachable through `safeBody`.
 */
package com.soldanix.example.rating

import com.soldanix.example.rating.client.AddMovieRatingHttpResponse
import com.soldanix.example.rating.client.DeleteMovieRatingHttpResponse
import com.soldanix.example.rating.client.GetMovieRatingHttpResponse
import com.soldanix.example.rating.client.RatingServiceClient
import com.soldanix.example.rating.model.RatingUp
import io.quarkus.test.junit.QuarkusTest
import io.restassured.RestAssured.given
import io.restassured.http.ContentType
import jakarta.inject.Inject
import kotlinx.coroutines.runBlocking
import org.hamcrest.Matchers.contains
import org.hamcrest.Matchers.equalTo
import org.hamcrest.Matchers.hasSize
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import java.util.UUID

@QuarkusTest
class RatingServiceTest {
    @Inject
    lateinit var client: RatingServiceClient

    @Test
    fun ratingServiceStoresListsAndRemovesRatings() {
        val movieId = UUID.randomUUID()
        // A movie with no stored ratings answers 404 rather than an empty list.
        given().get("/test-support/rating/$movieId").then().statusCode(404)
        given().contentType(ContentType.JSON).body("""{"source": "imdb", "score": 7}""").post("/test-support/rating/$movieId").then().statusCode(204)
        given().contentType(ContentType.JSON).body("""{"source": "critics", "score": 10}""").post("/test-support/rating/$movieId").then().statusCode(204)
        // Scores 7 and 10 average to 8.5. The first listed rating's id is kept for the deletes
        // below.
        val ratingId: String = given().get("/test-support/rating/$movieId").then().statusCode(200)
            .body("id", equalTo(movieId.toString())).body("totalScore", equalTo(8.5f)).body("ratings", hasSize<Any>(2))
            .extract().path("ratings[0].id")
        given().delete("/test-support/rating/$movieId/$ratingId").then().statusCode(204)
        given().delete("/test-support/rating/$movieId/$ratingId").then().statusCode(404)
        // Only "critics" is left, so the deleted first entry was the imdb rating.
        given().get("/test-support/rating/$movieId").then().body("ratings.source", contains("critics"))
    }

    @Test
    fun ratingServiceRejectsBadIdsAndBodies() {
        given().get("/test-support/rating/1-1-1-1-1").then().statusCode(400)
            .body("errors", contains("'request.path.movieId': Invalid value for UUID: 1-1-1-1-1"))
        // Both body errors are reported together, in the order source then score; 10.5 is above
        // the maximum of 10.0.
        given().contentType(ContentType.JSON).body("""{"score": 10.5}""").post("/test-support/rating/${UUID.randomUUID()}").then().statusCode(400)
            .body("errors", contains("'request.body.source': is required", "'request.body.score': must be at most 10.0"))
        // A rating id that is not a UUID is rejected before any lookup.
        given().delete("/test-support/rating/${UUID.randomUUID()}/x").then().statusCode(400)
    }

    @Test
    fun clientMapsEachStatusToItsResult() = runBlocking<Unit> {
        val movieId = UUID.randomUUID()
        // A fresh movie id with no ratings maps to `NotFound`.
        assertInstanceOf(GetMovieRatingHttpResponse.NotFound::class.java, client.getMovieRating(movieId))
        assertInstanceOf(AddMovieRatingHttpResponse.NoContent::class.java, client.addMovieRating(movieId, RatingUp("imdb", 4.0)))
        // 0.5 is below the minimum of 1.0, so the 400 becomes `BadRequest` carrying the error
        // list.
        val bad = client.addMovieRating(movieId, RatingUp("imdb", 0.5))
        assertEquals(listOf("'request.body.score': must be at least 1.0"), (bad as AddMovieRatingHttpResponse.BadRequest).safeBody.errors)
        val rating = (client.getMovieRating(movieId) as GetMovieRatingHttpResponse.Ok).safeBody
        // With a single rating of 4.0, the total is that same score.
        assertEquals(4.0, rating.totalScore)
        assertInstanceOf(DeleteMovieRatingHttpResponse.NoContent::class.java, client.deleteMovieRating(movieId, rating.ratings[0].id))
        val gone = client.deleteMovieRating(movieId, rating.ratings[0].id)
        // Deleting the same rating again maps to `NotFound`, whose message names the missing
        // rating id.
        assertEquals("rating ${rating.ratings[0].id} not found", (gone as DeleteMovieRatingHttpResponse.NotFound).safeBody.message)
    }
}
