package app.model

/**
 * A book's cover images, vertical and horizontal; stored inline in the rows of book and book_shelf
 * (columns vert and horz).
 */
data class BookCoverInfo(
    val vert: String?,
    val horz: String?
)
