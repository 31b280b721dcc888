package com.elritix.data.network.request

import app.sync.BookShelfSyncItem
import com.squareup.moshi.JsonClass

/**
 * The shelf sent by a sync; isMigration is 1 when a migrated account uploads its shelf.
 */
@JsonClass(generateAdapter = true)
data class BookShelfSyncListModel(
    val isFirst: Boolean,
    val isMigration: Int,
    val mode: Int,
    val items: List<BookShelfSyncItem>,
    val section: String = "",
)
