package app.bookshelf

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.model.Book

/** The book table. */
@Dao
abstract class BookDao {
    @Query("select * from book where bookId=:bookId")
    abstract fun getBook(bookId: Int): Book?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertBook(book: Book)

    /**
     * An existing book is rewritten only when its chapterUpdateTime differs. Unchanged books are
     * left as stored. Every rewrite stamps bookUpdateTime with the current time in seconds. With
     * hasNewBookId the update mark turns on when chapters are newer and the last chapter differs,
     * and stays on once set; without it the mark is cleared.
     */
    @Transaction
    open fun insertAll(books: List<Book>, hasNewBookId: Boolean) {
        for (book in books) {
            val now = System.currentTimeMillis() / 1000L
            val oldBook: Book? = getBook(book.bookId)
            if (oldBook != null) {
                if (oldBook.chapterUpdateTime != book.chapterUpdateTime) {
                    val updated = hasNewBookId &&
                        ((book.chapterUpdateTime > oldBook.chapterUpdateTime && book.lastChapterId != oldBook.lastChapterId) || oldBook.bookUpdateState)
                    insertBook(book.copy(bookUpdateTime = now, chapterLatestUpdate = oldBook.chapterLatestUpdate, bookUpdateState = updated))
                }
            } else {
                insertBook(book.copy(bookUpdateTime = now, chapterLatestUpdate = 0L, bookUpdateState = false))
            }
        }
    }

    // core
    @Query("delete from book where bookId = :bookId")
    abstract fun deleteBook(bookId: Int)
}
