/*
 * Retrofit call that fetches one user's tweets with their creation times, expanding attachments
 * and author, and asking for media URLs and up to 100 results.
 */
package com.example.basecomposemvvmhiltusecases.data.remote

import com.example.basecomposemvvmhiltusecases.domain.model.TweetsResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface WanaTweetsApi {
    /**
     * tweet.fields sits in the relative URL, so Retrofit merges it with the parameter-driven
     * queries below.
     */
    @GET("users/{id}/tweets?tweet.fields=created_at")
    suspend fun getTweets(
        @Header("Authorization")
        userToken: String = "Bearer YOUR_BEARER_TOKEN",
        @Path(value = "id", encoded = false)
        userId: Long = 1415632971390853125,
        @Query(value = "expansions", encoded = false)
        expansions: String = "attachments.media_keys,author_id",
        @Query(value = "media.fields", encoded = false)
        mediaFields: String = "url",
        @Query(value = "max_results", encoded = false)
        maxResults: Int = 100,
    ) : TweetsResponse
}
