/*
 * Room DAO over the book_shelf table and its extend_book_shelf view, with each query limited to
 * one userId. Reads return plain values, lists, or Flowables, which Room re-emits whenever the
 * table changes. Two float scores set the shelf order. The max queries read the current highest
 * score, and resetDynamicScore renumbers both scores inside one transaction.
 */
package app.bookshelf

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.model.BookShelf
import app.model.BookShelfEntity
import io.reactivex.Flowable

/**
 * The book_shelf table and its extend_book_shelf view. Rows with bookId > 0 are books, the others
 * folders; topDynamicScore and lastDynamicScore order them.
 */
@Dao
abstract class BookShelfDao {
    /**
     * REPLACE overwrites any row that clashes on a key, so the same call both adds and updates a
     * shelf entry.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(shelf: BookShelf)

    /**
     * Looks the row up by its string id rather than by bookId, and returns null when this user has
     * no such row.
     */
    @Query("select * from book_shelf where userId = :userId and id = :id")
    abstract fun get(userId: Int, id: String): BookShelf?

    @Query("select * from book_shelf where userId = :userId order by timestamp desc")
    abstract fun getAllBookShelf(userId: Int): List<BookShelf>

    /** The books on the shelf with the reading positions, newest first. */
    @Query("select * from extend_book_shelf where userId = :userId and bookId > 0 order by timestamp desc")
    abstract fun getBookShelf(userId: Int): Flowable<List<BookShelfEntity>>

    /**
     * Emits a list rather than a single row, so an empty list means the book is not on this user's
     * shelf.
     */
    @Query("select * from extend_book_shelf where userId = :userId and bookId = :bookId")
    abstract fun getFavoriteBookShelf(userId: Int, bookId: Int): Flowable<List<BookShelfEntity>>

    /** Books and folders, in shelf order. */
    @Query("select * from extend_book_shelf where userId = :userId order by top desc, topDynamicScore desc")
    abstract fun getBookShelfAll(userId: Int): Flowable<List<BookShelfEntity>>

    /**
     * Counts books only and leaves folders out. count(*) gives 0 for a user with no books.
     */
    @Query("select count(*) from book_shelf where userId = :userId and bookId > 0")
    abstract fun getBookCount(userId: Int): Int?

    /** The pinned folder first, else the highest-ordered one; null with no folder. */
    @Query("select folderName from book_shelf where userId = :userId and bookId <= 0 order by top desc, topDynamicScore desc limit 1")
    abstract fun getTopFolderName(userId: Int): String?

    @Query("select ifnull(max(topDynamicScore), 0) from book_shelf where userId = :userId")
    abstract fun getTopDynamicScore(userId: Int): Float

    /**
     * ifnull turns the null max of an empty shelf into 0, so a user with no rows reads 0 here,
     * just as in getTopDynamicScore.
     */
    @Query("select ifnull(max(lastDynamicScore), 0) from book_shelf where userId = :userId")
    abstract fun getLastDynamicScore(userId: Int): Float

    /**
     * Same as getTopDynamicScore, but only books (bookId > 0) are considered.
     */
    @Query("select ifnull(max(topDynamicScore), 0) from book_shelf where userId = :userId and bookId > 0")
    abstract fun getMaxBookOrder(userId: Int): Float

    /**
     * Same as getTopDynamicScore, but only folders (bookId <= 0) are considered.
     */
    @Query("select ifnull(max(topDynamicScore), 0) from book_shelf where userId = :userId and bookId <= 0")
    abstract fun getMaxFolderOrder(userId: Int): Float

    /**
     * There is no ifnull here, unlike the score queries, so a user with no rows gets null.
     */
    @Query("select max(timestamp) from book_shelf where userId = :userId")
    abstract fun getMaxTimeStampFromShelfByUid(userId: Int): Long?

    @Query("delete from book_shelf where userId = :userId and bookId = :bookId")
    abstract fun deleteBook(userId: Int, bookId: Int)

    /**
     * Sorted ascending, lowest score first. resetDynamicScore depends on this order when it
     * renumbers.
     */
    @Query("select * from book_shelf where userId = :userId order by topDynamicScore")
    abstract fun byTopScore(userId: Int): List<BookShelf>

    /**
     * Sorted ascending by lastDynamicScore, which gives the order resetDynamicScore renumbers in.
     */
    @Query("select * from book_shelf where userId = :userId order by lastDynamicScore")
    abstract fun byLastScore(userId: Int): List<BookShelf>

    /**
     * Only the row matching both userId and id changes, and an unknown id updates nothing.
     */
    @Query("update book_shelf set topDynamicScore = :score where userId = :userId and id = :id")
    abstract fun setTopDynamicScore(userId: Int, id: String, score: Float)

    /**
     * Same as setTopDynamicScore, applied to lastDynamicScore.
     */
    @Query("update book_shelf set lastDynamicScore = :score where userId = :userId and id = :id")
    abstract fun setLastDynamicScore(userId: Int, id: String, score: Float)

    /** Renumbers both ordering scores 1, 2, 3... keeping the order. */
    @Transaction
    open fun resetDynamicScore(userId: Int) {
        // Index 0 becomes 1f, so scores 0.5, 3.2 and 7 become 1, 2 and 3. Rows with equal scores
        // keep whatever order the query returned.
        byTopScore(userId).forEachIndexed { index, shelf -> setTopDynamicScore(userId, shelf.id, index + 1f) }
        // lastDynamicScore is renumbered from its own ordering, so the two scores can still rank
        // rows differently after the reset.
        byLastScore(userId).forEachIndexed { index, shelf -> setLastDynamicScore(userId, shelf.id, index + 1f) }
    }
}
