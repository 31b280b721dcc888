/*
 * Builds one Retrofit instance per ApiClient and turns service interfaces into implementations.
 * Everything is lazy: the first create call builds Retrofit, which builds the OkHttp client, which
 * builds the header interceptor, and each is reused afterwards. A default Moshi parses bodies, and
 * calls come back as RxJava 2 types that subscribe on the IO scheduler.
 */
package com.elritix.common.network

import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class ApiClient {

    private val debug = false

    /**
     * Visible within the module, so its state, such as the token, can be reached through this
     * client.
     */
    internal val headerInterceptor: HeaderInterceptor by lazy { HeaderInterceptor() }

    private val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().apply {
            // This interceptor is added before the logging interceptor, so the headers it sets are
            // already on the request that gets logged.
            interceptors().add(headerInterceptor)
            interceptors().add(
                HttpLoggingInterceptor { message ->
                    val max = 1984
                    var m = message
                    while (m.length > max) {
                        m.substring(0, max)
                        m = m.substring(max)
                    }
                }.apply {
                    // With debug fixed at false, the level is NONE and nothing is logged.
                    level = if (debug) {
                        HttpLoggingInterceptor.Level.BODY
                    } else {
                        HttpLoggingInterceptor.Level.NONE
                    }
                }
            )
        }.build()
    }

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            // The system property points the app at another server (a test's stand-in).
            .baseUrl(System.getProperty("app.api.url", "https://api.example/"))
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .client(httpClient)
            .build()
    }

    fun <T> create(clazz: Class<T>): T {
        return retrofit.create(clazz)
    }
}
