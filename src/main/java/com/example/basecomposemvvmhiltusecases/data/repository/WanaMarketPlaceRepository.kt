/*
 * Wraps the marketplace API in a cold Flow of Resource states, letting callers invoke the
 * repository directly with a land id.
 */
package com.example.basecomposemvvmhiltusecases.data.repository

import com.example.basecomposemvvmhiltusecases.data.remote.WanakaMarketplaceApi
import com.example.basecomposemvvmhiltusecases.domain.model.WanakaLand
import com.example.basecomposemvvmhiltusecases.util.Resource
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class WanaMarketPlaceRepository @Inject constructor(
    private val repository: WanakaMarketplaceApi
) {
    /**
     * Each collection sends a fresh request and emits Loading and then Success. HTTP failures
     * carry the exception message, IO failures a fixed connectivity message, and any other
     * exception reaches the collector.
     */
    operator fun invoke (landId: Long): Flow<Resource<WanakaLand>> = flow {
        try {
            emit(Resource.Loading())
            val landWanaka = repository.getLandId(landId)
            emit(Resource.Success(landWanaka))
        } catch (e: HttpException){
            emit(Resource.Error(e.localizedMessage ?: "An unexpected error ocured"))
        } catch (e: IOException){
            emit(Resource.Error("Couldn't reach server. Check your internet connection"))
        }
    }
}
