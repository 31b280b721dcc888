package com.elritix.data.search

import android.content.Context
import androidx.room.Room
import app.search.network.SearchApi
import com.elritix.common.network.ApiClient
import com.elritix.data.cache.KvStore
import com.elritix.data.search.database.AppDataBase

/**
 * What SearchDataRepository reads: the search API on the app's client, the search database
 * (keyword history) and the reader's section preference.
 */
class SearchStore(context: Context, client: ApiClient) {
    val api: SearchApi = client.create(SearchApi::class.java)

    val database: AppDataBase =
        Room.databaseBuilder(context, AppDataBase::class.java, "${context.packageName}.search.db").build()

    /** The stored section (the reader's sex preference); 1 when none is stored yet. */
    fun getCachedInt(): Int = KvStore.get().getInt(1, "section")
}
