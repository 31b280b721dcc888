package model2

import app.model2.BookCover

/**
 * A book's detail as kept for the book page.
 */
data class AppBook(
    val bookId: Int,
    val likeCount: Int,
    val classify: Int,
    val bookName: String,
    val intro: String,
    val cover: String,
    val authorName: String,
    val categoryName: String,
    val lastChapterTitle: String,
    val updateTime: Long,
    val categoryId: Int,
    val status: Int,
    val ending: Int,
    val readerCount: Int,
    val score: Float,
    val tags: String,
    val tagsName: String,
    val isVipBook: Boolean,
    val chapters: Int,
    val wordNumber: Int,
    val subtitle: String,
    val editorRecommend: Boolean,
    val coverImage: BookCover?,
    val copyright: String,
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
    val isSerial: Boolean,
    val lastChapter: String?,
    val firstChapter: String?,
    val source: String?,
    val sort: Int,
    val extra: String,
    val classifyId: Int,
    val isShow: Boolean,
    val remark: String
)
