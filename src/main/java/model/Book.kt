package model

import app.model.BookCoverInfo

/**
 * A book as the preference list and the book cache hold it (named fields, unlike app.model2.Book).
 * favTime and updateTime are in seconds.
 */
data class Book(
    val bookId: Int,
    val bookName: String,
    val categoryId: Int,
    val intro: String,
    val classify: Int,
    val coverImage: BookCoverInfo?,
    val authorName: String,
    val categoryName: String,
    val tags: String,
    val tagsName: String,
    val status: Int,
    val ending: Int,
    val updateTime: Long,
    val chapters: Int,
    val wordNumber: Int,
    val score: Float,
    val cover: String,
    val lastChapterTitle: String,
    val readerCount: Int,
    val likeCount: Int,
    val isVipBook: Boolean,
    val favTime: Long,
    val copyright: String,
    val editorRecommend: Boolean,
    val ratio: Float,
    val color: String,
    val order: Int,
    val badge: String,
    val badgeBackgroundColor: String,
    val bookTag: String,
    val author: String,
    val statusTag: String?,
    val createTime: Long,
    val chargeMode: Int,
    val autoBuy: Int,
    val isSerial: Boolean
)
