/*
 * One shelf book in a sync upload with a Float sort key. It implements BookShelfSyncItem so it can
 * sit in a sync list.
 */
package com.elritix.data.network.request

import app.sync.BookShelfSyncItem
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookShelfSyncBookModel(
    val bookId: Int,
    val name: String,
    val bookType: Int,
    val sort: Float,
) : BookShelfSyncItem
