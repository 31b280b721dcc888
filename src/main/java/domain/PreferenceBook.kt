package domain

import app.model2.BookCover

/**
 * A book of the monthly preference list.
 */
data class PreferenceBook(
    val cover: BookCover?,
    val id: Int,
    val name: String,
    val authorName: String,
    val intro: String,
    val className: String,
    val status: Int,
    val score: Float,
    val totalPv: String,
    val tag: String
)
