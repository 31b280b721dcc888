package model

/**
 * Where the reader left a book (its last chapter and page), and whether its author can be followed
 * and is followed (1 for yes), as the book's last page shows it.
 */
data class LastPageBookInfo(
    val bookId: Int,
    val chapterId: Int,
    val lastPage: Int,
    val totalPages: Int,
    val followable: Int = 0,
    val followed: Int = 0
)
