/*
 * A recommendation page: a title, its books, a count, a Long time and a page number, all decoded
 * by Moshi with defaults for absent keys.
 */
package com.elritix.data.network.model

import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Recommend2Model(
    val title: String = "",
    val books: List<Book> = emptyList(),
    val count: Int = 0,
    val time: Long = 0L,
    val page: Int = 0,
) {
    /**
     * A slimmer book record than BookModel; only cover may be null.
     */
    @JsonClass(generateAdapter = true)
    data class Book(
        val id: Int = 0,
        val sectionId: Int = 0,
        val name: String = "",
        val desc: String = "",
        val cover: ImageModel? = null,
        val extra: String = "",
    )
}
