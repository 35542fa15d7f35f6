/*
 * Retrofit interface for the price service. The GET fetches WanaPrice for a currency path segment,
 * defaulting to "eur". The POST sends push fields as query parameters and returns the raw body.
 */
package com.example.basecomposemvvmhiltusecases.data.remote

import com.example.basecomposemvvmhiltusecases.domain.model.WanaPrice
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface WanaPriceApi {

    @GET("api/{currency}")
    suspend fun getPrices(
        @Path(value = "currency", encoded = false) currency: String = "eur"
    ): WanaPrice

    /**
     * Omitted arguments are sent as empty values, not left out.
     */
    @POST("api/sendPush")
    suspend fun putNotification(
        @Query(value = "timeMillis", encoded = false) timesMillis: String = "",
        @Query(value = "messages", encoded = false) messages: String = "",
        @Query(value = "token", encoded = false) token: String = "",
        @Query(value = "item", encoded = false) item: String = "",
    ): String
}
