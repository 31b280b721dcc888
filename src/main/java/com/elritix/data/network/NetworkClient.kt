package com.elritix.data.network

import com.elritix.common.network.ApiClient

/**
 * CoreStore's network side: the API service built on the app's ApiClient, and the session token
 * the client sends.
 */
class NetworkClient(val client: ApiClient) {
    val api: ApiService = client.create(ApiService::class.java)

    init {
        // No session until a user row is loaded.
        setToken("")
    }

    fun setToken(token: String) {
        client.headerInterceptor.token = token
    }
}
