/*
 * Builds an initial read history from a RecommendModel by pairing each entry of b with a new
 * BookExtensionModel for the current user, and saves the result to preferences as a JSON list.
 */
package com.elritix.data

import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.BookAndExtensionModel
import com.elritix.data.network.model.BookExtensionModel
import com.elritix.data.network.model.RecommendModel
import app.bookshelf.CommonUtils

private class RecommendRepositoryInitReadLogJob1(
    private val repository: RecommendDataRepository,
) : Function1<RecommendModel, Unit> {
  override fun invoke(p1: RecommendModel) {
    val store = repository.coreStore
    val preferences = store.preferences
    val userId = store.getUserId()
    val list = kotlin.collections.h0_2.J(p1.b.map {
        // The timestamp is in epoch seconds: currentTimeMillis is divided by 1000 with integer
        // division, so 5,999 ms gives 5.
        BookAndExtensionModel(it, BookExtensionModel(it.bookId, 0, 1, 0, "",
        System.currentTimeMillis() / 1000L, false, false, userId, false, "", "") )
        })
    val jsonList = CommonUtils.toJsonList((preferences.client as CacheClient).moshi,
        BookAndExtensionModel::class.java, list)
    // The key is per user; for example, user 7 writes "init_read_history_7".
    preferences.putString("init_read_history_$userId", jsonList)
  }
}
