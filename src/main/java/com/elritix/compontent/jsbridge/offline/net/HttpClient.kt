/*
 * Builds a GET request for the given URL and adds app, device, locale and operator headers taken
 * from OfflineConfig. The request then runs asynchronously on one lazily built OkHttpClient, and
 * the result goes to the caller's callback.
 */
package com.elritix.compontent.jsbridge.offline.net

import offline.resource.OfflineConfig
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * OkHttp
 */
class HttpClient {

    /**
     * Built on first use and reused by every later enqueue on the same instance.
     */
    val okClient: OkHttpClient by lazy {
        OkHttpClient.Builder().build()
    }

    fun enqueue(url: String, callback: Callback) {
        val requestBuilder = Request.Builder()
        requestBuilder.url(url)
        requestBuilder.addHeader("Accept", "application/vnd.api.v1.0+json; charset: utf-8")
        requestBuilder.addHeader("User-Agent", OfflineConfig.userAgent)
        // A missing version, channel or device id is sent as an empty header value instead of
        // being left out.
        requestBuilder.addHeader("X-App-Version", OfflineConfig.version ?: "")
        requestBuilder.addHeader("X-App-Fc", OfflineConfig.channel ?: "")
        requestBuilder.addHeader("Device-Uuid", OfflineConfig.deviceId ?: "")
        requestBuilder.addHeader("Accept-Language", OfflineConfig.lang)
        requestBuilder.addHeader("X-TIMEZONE", OfflineConfig.timezone)
        requestBuilder.addHeader("X-OPERATOR", OfflineConfig.operator)
        okClient.newCall(requestBuilder.build()).enqueue(callback)
    }

}
