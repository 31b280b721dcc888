package app.model

import androidx.room.DatabaseView
import androidx.room.Embedded

/**
 * The extend_book_shelf view: a shelf row with the user's reading position in that book (null
 * where the library has no row for it).
 */
@DatabaseView(
    viewName = "extend_book_shelf",
    value = "select book_shelf.*, library.chapterId, library.chapterPosition, library.indexPosition, library.chapterTitle, library.readTime, library.favorite, library.autoSubscribe, library.favTime from book_shelf left join library on book_shelf.bookId = library.bookId and book_shelf.userId = library.uid"
)
data class BookShelfEntity(
    @Embedded
    val shelfEntity: BookShelf,
    val chapterId: Int?,
    val chapterPosition: Int?,
    val indexPosition: Int?,
    val chapterTitle: String?,
    val readTime: Long?,
    val favorite: Boolean?,
    val autoSubscribe: Boolean?,
    val favTime: Long?
)
