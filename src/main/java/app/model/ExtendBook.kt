package app.model

import androidx.room.DatabaseView
import androidx.room.Embedded

/**
 * The extend_book view (library rows joined with their book, SQL as DatabaseMigration creates it):
 * the book with the library fields the shelf migration reads.
 */
@DatabaseView(
    viewName = "extend_book",
    value = "select * from library inner join book on library.bookId =book.bookId"
)
data class ExtendBook(
    @Embedded
    val book: Book,
    val uid: Int,
    val favorite: Boolean,
    val favTime: Long,
    val isGive: Int,
    val badgeText: String?,
    val badgeColor: String?
)
