/*
 * A titled group of recently collected books with two counters, total and count, decoded by Moshi.
 * Each nested Book carries its own traceId string beside its shelf fields.
 */
package com.elritix.data.network.model

import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.JsonClass

/**
 * books defaults to empty, so a response without it still decodes. total and count are read from
 * the JSON and are never derived from books.size here.
 */
@JsonClass(generateAdapter = true)
data class RecentCollectModel(
    val title: String = "",
    val total: Int = 0,
    val count: Int = 0,
    val books: List<Book> = emptyList(),
) {
    /**
     * The fields of app.model2.ShelfRecentCollectBook.
     */
    @JsonClass(generateAdapter = true)
    data class Book(
        val id: Int = 0,
        val sectionId: Int = 0,
        val userId: Int = 0,
        val name: String = "",
        val tags: String = "",
        val status: Int = 0,
        val className: String = "",
        val subclassName: String = "",
        val cover: ImageModel? = null,
        val score: Float = 0f,
        val bookTag: String = "",
        val vipBookLabel: Int = 0,
        val totalPv: String = "",
        val traceId: String = "",
    )
}
