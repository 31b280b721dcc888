package domain

/**
 * Today's picks shown on a book's detail page.
 */
data class BookDetailTodayBooks(
    val list: List<BookDetailTodayItem>,
    val total: Int
)
