/*
 * A page of downloadable chapters for one book, with total and page size for paging.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChapterDownloadListModel(
    val items: List<Item> = emptyList(),
    val bookId: Int = 0,
    val total: Int = 0,
    val pageSize: Int = 0,
) {
    /**
     * Each chapter carries its price, VIP flag, download state, file link and size; size is a Long
     * that defaults to 0.
     */
    @JsonClass(generateAdapter = true)
    data class Item(
        val id: Int = 0,
        val title: String = "",
        val volume: String = "",
        val wordCount: Int = 0,
        val price: Int = 0,
        val coverUrl: String = "",
        val isVip: Boolean = false,
        val isDownloaded: Boolean = false,
        val sort: Int = 0,
        val fileUrl: String = "",
        val size: Long = 0L,
    )
}
