/*
 * A shelf folder in a sync upload, itself a BookShelfSyncItem. books is a MutableList, so books
 * can be added after construction.
 */
package com.elritix.data.network.request

import app.sync.BookShelfSyncItem
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookShelfSyncFolderModel(
    val id: String,
    val name: String,
    val sort: Float,
    val books: MutableList<BookShelfSyncBookModel>,
) : BookShelfSyncItem
