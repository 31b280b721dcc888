/*
 * Sends the shelf sync items to the regular sync endpoint together with the section. It parses the
 * reply into BaseBookShelfModel records through PushCloudBookShelfAllWithResponse21. That list
 * matches the input type of PushCloudBookShelfAllWithResponse3.
 */
package com.elritix.data

import app.sync.BookShelfSyncItem
import com.squareup.moshi.Moshi
import com.elritix.data.network.adapter.RequestBookShelfListModelJsonAdapter
import com.elritix.data.network.request.BookShelfSyncListModel
import com.elritix.data.network.request.BookShelfSyncListModelJsonAdapter
import db.BaseBookShelfModel
import io.reactivex.SingleSource
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

internal class PushCloudBookShelfAllWithResponse2(
    private val repository: BookShelfDataRepository,
    private val isFirst: Boolean,
    private val section: String
) : Function1<Pair<Int, List<BookShelfSyncItem>>, SingleSource<List<BaseBookShelfModel>>> {
    override fun invoke(it: Pair<Int, List<BookShelfSyncItem>>): SingleSource<List<BaseBookShelfModel>> {
        val remote = repository.coreStore.network
        // Unlike the migration push, this model carries the section as a fifth argument. The
        // pair's first value is not sent.
        val model = BookShelfSyncListModel(isFirst, 0, 2, it.second, section)
        val adapter = RequestBookShelfListModelJsonAdapter(Moshi.Builder().build())
        // A fresh Moshi is built per call, registering the custom item adapter so that each
        // BookShelfSyncItem in the list uses it.
        val requestMoshi = Moshi.Builder().add(BookShelfSyncItem::class.java, adapter).build()
        val json = BookShelfSyncListModelJsonAdapter(requestMoshi).toJson(model)
        // Any network error passes through map unchanged as an error of the Single.
        return remote.api.syncBookShelf(json.toRequestBody("application/json; charset=utf-8".toMediaType()))
            .map { PushCloudBookShelfAllWithResponse21(repository)(it) }
    }
}
