/*
 * Room DAO that reads one user's bookmarks for a book, either as a live stream or once.
 */
package app.bookshelf

import androidx.room.Dao
import androidx.room.Query
import app.model.BookmarkRecord
import io.reactivex.Flowable
import io.reactivex.Single

/** The bookmark table. */
@Dao
interface BookmarkDao {
    /**
     * Newest bookmarks come first, and the list is emitted again on every table change.
     */
    @Query("select * from bookmark where bookId = :bookId and userId = :userId order by createTime desc")
    fun bookmarks(bookId: Int, userId: Int): Flowable<List<BookmarkRecord>>

    /**
     * Narrows the read to one chapter and emits a single result.
     */
    @Query("select * from bookmark where chapterId = :chapterId and bookId = :bookId and userId = :userId")
    fun bookmarksOnce(chapterId: Int, bookId: Int, userId: Int): Single<List<BookmarkRecord>>
}
