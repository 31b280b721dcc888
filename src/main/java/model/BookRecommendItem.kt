package model

import app.model2.BookCover

/**
 * A book of a preference recommendation; image is the cover image when the server sends one.
 */
data class BookRecommendItem(
    val id: Int,
    val title: String,
    val author: String,
    val cover: String,
    val intro: String,
    val status: Int,
    val wordCount: Int,
    val chapterCount: Int,
    val image: BookCover?,
    val tag: String,
    val score: Float,
    val readers: Int,
    val clicks: Int,
    val ranking: Int,
    val updated: Long
)
