/*
 * The bookshelf pull reply: a list of items, each joining book metadata with the user's read
 * chapter, read position, read time and favorite time.
 */
package com.elritix.data.network.model

import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookShelfPullDataModel(
    val books: List<Item> = emptyList(),
) {
    /**
     * Every field has a default, so a sparse item still parses; only cover defaults to null and
     * must be null-checked.
     */
    @JsonClass(generateAdapter = true)
    data class Item(
        val bookId: Int = 0,
        val bookName: String = "",
        val authorName: String = "",
        val cover: ImageModel? = null,
        val intro: String = "",
        val label: String = "",
        val status: Int = 0,
        val totalChapter: Int = 0,
        val lastChapterId: Int = 0,
        val lastChapterTitle: String = "",
        val updateTime: Long = 0L,
        val readChapterId: Int = 0,
        val readChapterTitle: String = "",
        val readPosition: Int = 0,
        val readTime: Long = 0L,
        val favoriteTime: Long = 0L,
        val sectionId: Int = 0,
        val categoryName: String = "",
        val subcategoryName: String = "",
        val badgeText: String = "",
        val badgeColor: String = "",
    )
}
