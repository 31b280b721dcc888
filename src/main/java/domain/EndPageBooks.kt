package domain

import app.model2.BookCover

/**
 * The book offered on a book's last page, with its first chapters.
 */
data class EndPageBooks(
    val bookId: Int,
    val name: String,
    val authorName: String,
    val intro: String,
    val label: String,
    val tags: String,
    val className: String,
    val subclassName: String,
    val status: Int,
    val wordCount: Int,
    val chapterCount: Int,
    val score: Float,
    val totalPv: String,
    val sectionId: Int,
    val lastChapterId: Int,
    val cover: BookCover?,
    val lastChapterTitle: String,
    val updateTime: Long,
    val vipBookLabel: Int,
    val bookTag: String,
    val traceId: String,
    val chapters: List<EndPageChapter>,
    val total: Int,
    val offset: Int,
    val keywords: List<String>
)
