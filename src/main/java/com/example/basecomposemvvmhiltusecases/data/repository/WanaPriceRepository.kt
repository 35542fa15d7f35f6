/*
 * Fetches coin prices or posts a notification through the remote API, each wrapped in a cold flow
 * that emits Loading first and then Success or, for HTTP and I/O failures, Error.
 */
package com.example.basecomposemvvmhiltusecases.data.repository

import com.example.basecomposemvvmhiltusecases.data.remote.WanaPriceApi
import com.example.basecomposemvvmhiltusecases.domain.model.WanaPrice
import com.example.basecomposemvvmhiltusecases.util.Resource
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class WanaPriceRepository @Inject constructor(
    private val wanaPriceApi: WanaPriceApi
) {
    operator fun invoke(currency: String): Flow<Resource<WanaPrice>> = flow {
        // Loading goes out before the request, and the whole block reruns on every collect.
        emit(Resource.Loading())
        try {
            val wanaPrice = wanaPriceApi.getPrices(currency)
            emit(Resource.Success(wanaPrice))
        } catch (e: HttpException) {
            // Retrofit raises HttpException for a non-success response; the fallback text covers a
            // null message.
            emit(Resource.Error(e.localizedMessage ?: "An unexpected error ocured"))
        } catch (e: IOException) {
            // An IOException means no response arrived, so a fixed connectivity message replaces
            // the exception text.
            emit(Resource.Error("Couldn't reach server. Check your internet connection"))
        }
    }
    /**
     * With no arguments only this overload applies; a single String argument selects the price
     * overload, since Kotlin prefers the candidate that needs no default values.
     */
    operator fun invoke(timesMillis: String = "", messages: String = "", token: String = "", item: String = ""): Flow<Resource<String>> = flow {
        emit(Resource.Loading())
        try {
            val response = wanaPriceApi.putNotification(timesMillis, messages, token, item)
            emit(Resource.Success(response))
        } catch (e: HttpException) {
            emit(Resource.Error(e.localizedMessage ?: "An unexpected error ocured"))
        } catch (e: IOException) {
            emit(Resource.Error("Couldn't reach server. Check your internet connection"))
        }
    }
}
