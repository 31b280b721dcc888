package com.elritix.data.network

import com.elritix.common.network.ApiClient
import com.elritix.data.network.model.ChapterDetailNewModel
import io.reactivex.Single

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

    /**
     * A chapter's text with its unlock state (v1/chapter2). With useVip or usePoints the server may
     * unlock a locked chapter from the user's VIP or points balance (auto_subscribe).
     */
    fun chapterDetailNew(bookId: Int, chapterId: Int, useVip: Boolean, usePoints: Boolean): Single<ChapterDetailNewModel> =
        api.getChapterDetailNew(bookId, chapterId, if (useVip || usePoints) 1 else 0, 0)
}
