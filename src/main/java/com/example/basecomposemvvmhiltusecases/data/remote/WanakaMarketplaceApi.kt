/*
 * Retrofit call that loads one WanakaLand by id, defaulting to land 1.
 */
package com.example.basecomposemvvmhiltusecases.data.remote

import com.example.basecomposemvvmhiltusecases.domain.model.WanakaLand
import retrofit2.http.GET
import retrofit2.http.Path

interface WanakaMarketplaceApi {
    @GET("data/lands/{landId}")
    suspend fun getLandId(
        @Path("landId") landId: Long = 1
    ): WanakaLand
}
