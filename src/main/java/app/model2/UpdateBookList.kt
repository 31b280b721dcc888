package app.model2

/**
 * More books for a store block; total is the server's count of them.
 */
data class UpdateBookList(
    val title: String,
    val list: List<Book>,
    val total: Int = 0
) {
    val books: List<Book> get() = list
    val bookList: List<Book> get() = list
}
