package app.model2

/**
 * A book offered for grading on the library page. Its id is the book id.
 */
data class GradeBook(
    val bookId: Int,
    val title: String,
    val authorName: String,
    val cover: BookCover?,
    val score: Float,
    val intro: String,
    val label: String,
    val badgeText: String = "",
    val badgeColor: String = "",
    val syncState: Int = 0
) {
    val id: Int get() = bookId
}
