/*
 * Registers network objects with Hilt's singleton component: a logging OkHttpClient, a Retrofit on
 * the named base URL, and three Retrofit API interfaces. Each API provider builds its own
 * Retrofit, and its base URL first passes through hostOf, so one system property can point every
 * API at another host. The API providers call provideInterceptor directly, outside Dagger, so each
 * one builds a separate client.
 */
package com.example.basecomposemvvmhiltusecases.di

import com.example.basecomposemvvmhiltusecases.data.remote.WanaPriceApi
import com.example.basecomposemvvmhiltusecases.data.remote.WanaTweetsApi
import com.example.basecomposemvvmhiltusecases.data.remote.WanakaMarketplaceApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

@Suppress("unused")
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * The system property "app.api.baseUrl" (e.g. http://127.0.0.1:8080/) replaces the scheme, host
     * and port of the base URLs below; unset, they stay as written.
     */
    private fun hostOf(url: String): String {
        // Without the property the URL is returned unchanged; a set but malformed value makes
        // toHttpUrl throw.
        val local = System.getProperty("app.api.baseUrl")?.toHttpUrl() ?: return url
        return url.toHttpUrl().newBuilder().scheme(local.scheme).host(local.host).port(local.port)
            .build().toString()
    }

    @Provides
    @Named("BaseUrl")
    fun provideBaseUrl(): HttpUrl {
        return "".toHttpUrl() //Para agregar o reemplazar una URL Base solo la deben escribir dentro de las comillas
    }

    @Provides
    @Singleton
    fun provideInterceptor(): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        // BODY level logs request and response lines, headers and bodies.
        logging.level = HttpLoggingInterceptor.Level.BODY
        // Keep credentials out of the request logs
        logging.redactHeader("Authorization")

        return OkHttpClient.Builder()
            .addInterceptor(logging)
            .build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(@Named("BaseUrl") baseUrl: HttpUrl): Retrofit {
        // No client is set here, so Retrofit creates its own default OkHttpClient without the
        // logging interceptor.
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrl)
            .build()
    }

    @Provides
    @Singleton
    fun provideWanaTweetsApi(): WanaTweetsApi {
        return Retrofit.Builder()
            .baseUrl(hostOf("https://api.twitter.com/2/"))
            .client(provideInterceptor())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(WanaTweetsApi::class.java)
    }

    @Provides
    @Singleton
    fun provideWanaMarketplaceApi(): WanakaMarketplaceApi {
        return Retrofit.Builder()
            .baseUrl(hostOf("https://files.wanakafarm.com/"))
            .client(provideInterceptor())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(WanakaMarketplaceApi::class.java)
    }

    @Provides
    @Singleton
    fun provideWanaPriceApi(): WanaPriceApi {
        return Retrofit.Builder()
            .baseUrl(hostOf("https://price-api.example/"))
            .client(provideInterceptor())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(WanaPriceApi::class.java)
    }
}
