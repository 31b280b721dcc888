/*
 * Sends a list of shelf sync items to the migration endpoint as a JSON body, returning only
 * completion. isFirst comes from the constructor, and the items are the pair's second value.
 * Serialization uses a Moshi instance with a custom BookShelfSyncItem adapter.
 */
package com.elritix.data

import app.sync.BookShelfSyncItem
import com.squareup.moshi.Moshi
import com.elritix.data.network.adapter.RequestBookShelfListModelJsonAdapter
import com.elritix.data.network.request.BookShelfSyncListModel
import com.elritix.data.network.request.BookShelfSyncListModelJsonAdapter
import io.reactivex.CompletableSource
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal class PushCloudBookShelfAllWithMigration2(private val repository: BookShelfDataRepository, private val isFirst: Boolean) : Function1<Pair<Int, List<BookShelfSyncItem>>, CompletableSource> {
    override fun invoke(it: Pair<Int, List<BookShelfSyncItem>>): CompletableSource {
        val remote = repository.coreStore.network
        val model = BookShelfSyncListModel(isFirst, 1, 2, it.second)
        // A new Moshi and adapter are built on every call. Each item is written through
        // RequestBookShelfListModelJsonAdapter, which is registered for BookShelfSyncItem.
        val adapter = RequestBookShelfListModelJsonAdapter(Moshi.Builder().build())
        val requestMoshi = Moshi.Builder().add(BookShelfSyncItem::class.java, adapter).build()
        val json = BookShelfSyncListModelJsonAdapter(requestMoshi).toJson(model)
        // The body is typed application/json with UTF-8. ignoreElement drops the server reply, so
        // only success or error reaches the caller.
        return remote.api.syncBookShelfMigration(json.toRequestBody("application/json; charset=utf-8".toMediaType())).ignoreElement()
    }
}
