package model

import app.model2.BookCover

/**
 * A book recommended on a book's last page, one page of the recommendation (totalPages pages in
 * all): its cover and score, its first chapters as highlights, and the chapter to continue
 * reading at. highlighted marks the one chosen in the row of covers.
 */
data class BookItem(
    val id: Int,
    val title: String,
    val author: String,
    val rating: Float,
    val cover: BookCover?,
    val highlights: List<Highlight>,
    val language: Int,
    val continueChapterId: Int,
    val totalPages: Int,
    val highlighted: Boolean = false
) {
    /** A chapter shown as a taste of the book: its title and text. */
    data class Highlight(val title: String, val text: String)
}
