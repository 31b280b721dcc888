package model

import app.model2.BookCover

/**
 * A book of the reading history with the user's progress in it. lastChapterId is the chapter last
 * read and lastPosition the position in it; times are in seconds.
 */
data class BookShelfItem(
    val bookId: Int,
    val title: String,
    val cover: BookCover?,
    val author: String,
    val status: Int,
    val lastChapterTitle: String,
    val updateTime: Long,
    val lastPosition: Int,
    val chapterCount: Int,
    val isFinished: Boolean,
    val lastChapterId: Int,
    val lastReadTime: Long,
    val isAutoSub: Boolean = false,
    val firstChapterId: Int = 0
)
