/*
 * Adds the lang query parameter and a fixed set of app, device and auth headers to each outgoing
 * request. It then uses the response's Date header to estimate how far the local clock is from the
 * server's. The estimate is stored in timeOffset and replaced after each response that carries a
 * parseable Date.
 */
package com.elritix.common.network

import core.ApiConfig
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class HeaderInterceptor : Interceptor {

    /**
     * Must be assigned before the first request passes through; otherwise reading it below throws
     * UninitializedPropertyAccessException.
     */
    lateinit var token: String
    /**
     * Local time minus server time, in whole seconds. It stays 0 until a response with a parseable
     * Date header arrives.
     */
    var timeOffset: Long = 0L

    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val url: HttpUrl = originRequest.url.newBuilder()
            .addQueryParameter("lang", ApiConfig.LANG)
            .build()
        val builder = originRequest.newBuilder().apply {
            // header() replaces any value the caller already set under the same name.
            header("Accept", "application/vnd.api.v1.0+json; charset: utf-8")
            header("User-Agent", ApiConfig.UA)
            header("X-App-Version", ApiConfig.VERSION_NAME)
            header("X-App-Fc", ApiConfig.CHANNEL)
            header("X-App-MediaSource", ApiConfig.MEDIA_SOURCE)
            header("X-App-BuildChannel", ApiConfig.BUILD_CHANNEL)
            header("Authorization", token)
            header("Device-Uuid", ApiConfig.DEVICE_ID)
            header("Accept-Language", ApiConfig.LANG)
            header("X-TIMEZONE", ApiConfig.TIMEZONE)
            header("X-OPERATOR", ApiConfig.OPERATOR_INFO)
            url(url)
        }
        val request = builder.build()

        val t1 = System.nanoTime()
        val response = chain.proceed(request)
        val t2 = System.nanoTime()
        val rtt = TimeUnit.NANOSECONDS.toMillis(t2 - t1)

        // Offset between local clock and server clock, in seconds
        val dateStr: String? = response.header("Date")
        if (dateStr != null) {
            // A Date that fails to parse is ignored, and the previous offset is kept.
            try {
                val sdf = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)
                val date: Date? = sdf.parse(dateStr)
                date?.time?.let { serverTime ->
                    val currentTime = System.currentTimeMillis()
                    // Half the round trip approximates when the server stamped Date. Example:
                    // server time 1,000,000 ms, rtt 200 and local time 1,005,100 give (1,005,100 -
                    // 1,000,100) / 1000 = 5. The Long division drops any fraction.
                    timeOffset = (currentTime - (serverTime + rtt / 2)) / 1000
                }
            } catch (e: Exception) {
            }
        }

        return response
    }
}
