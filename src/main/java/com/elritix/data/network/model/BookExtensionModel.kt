package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/**
 * The reading state kept beside a book in the init_read_history cache.
 */
@JsonClass(generateAdapter = true)
data class BookExtensionModel(
    val bookId: Int,
    val chapterId: Int,
    val chapterPosition: Int,
    val indexPosition: Int,
    val chapterTitle: String,
    val readTime: Long,
    val favorite: Boolean,
    val autoSubscribe: Boolean,
    val userId: Int,
    val isGive: Boolean,
    val badgeText: String,
    val badgeColor: String,
)
