package domain

import app.model2.BookCover

/**
 * A book of a book topic.
 */
data class TopicBook(
    val id: Int,
    val sectionId: Int,
    val name: String,
    val authorName: String,
    val label: String,
    val tags: String,
    val intro: String,
    val bookTag: String,
    val wordCount: Int,
    val status: Int,
    val className: String,
    val subclassName: String,
    val score: Float,
    val totalPv: String,
    val cover: BookCover?,
    val vipBookLabel: Int,
    val chapterCount: Int,
    val traceId: String
)
