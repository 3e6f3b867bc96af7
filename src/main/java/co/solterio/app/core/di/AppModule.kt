/*
 * Builds the app-wide networking singletons for Koin. The HttpInterceptor is handed to one
 * OkHttpClient, and that client backs one Retrofit ApiService. A BitmapService is registered
 * alongside them. Koin resolves each get() by type, so every piece is created once per container.
 */
package co.solterio.app.core.di

import co.solterio.SolterioApplication
import co.solterio.app.core.api.ApiService
import co.solterio.app.core.api.HttpInterceptor
import co.solterio.app.core.data.BitmapService

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory

import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private fun createHttpInterceptor(): HttpInterceptor {
    return HttpInterceptor()
}

private fun createOkHttpClient(httpInterceptor: HttpInterceptor): OkHttpClient {
    val logging = HttpLoggingInterceptor()
    // With level NONE the logging interceptor stays in the chain but logs nothing.
    logging.level = HttpLoggingInterceptor.Level.NONE

    // Connect and read timeouts are 20 seconds each. The cache is capped at 5 × 1024 × 1024 =
    // 5,242,880 bytes in the application's cache directory, so SolterioApplication.getInstance()
    // must already return the application when the client is built.
    return OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .addInterceptor(httpInterceptor)
        .addInterceptor(logging)
        .cache(Cache(SolterioApplication.getInstance().cacheDir, 5L * (1024 * 1024))) // size in bytes
        .build()
}

/**
 * The base URL comes from the system property solterio.api.url and falls back to the built-in
 * default when that property is unset.
 */
private fun createApiService(client: OkHttpClient): ApiService {
    return Retrofit.Builder()
        .baseUrl(System.getProperty("solterio.api.url", "https://api-ha.example"))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .client(client)
        .build().create(ApiService::class.java)
}

val appModule = module {
    single { createHttpInterceptor() }
    single { createOkHttpClient(get()) }
    single { createApiService(get()) }
    single { BitmapService() }
}
