/*
 * Room DAO for one user's download tasks, each row identified by bookId and userId. Whole rows are
 * inserted, progress fields are updated in place, and rows are read once or as Flowable streams.
 */
package app.bookshelf

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.model.DownloadEntity
import io.reactivex.Flowable

/** The download table: chapter download tasks. */
@Dao
interface DownloadDao {
    /**
     * REPLACE overwrites a clashing row, so inserting a book's task again resets every column.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(download: DownloadEntity)

    /**
     * A blocking single read that returns null when this user has no task for the book.
     */
    @Query("select * from download where bookId = :bookId and userId = :userId")
    fun download(bookId: Int, userId: Int): DownloadEntity?

    @Query("select * from download where bookId = :bookId and userId = :userId")
    fun getDownloadBook(bookId: Int, userId: Int): Flowable<DownloadEntity>

    /**
     * The most recently updated tasks come first.
     */
    @Query("select * from download where userId = :userId order by updateTime desc")
    fun getDownloadBooks(userId: Int): Flowable<List<DownloadEntity>>

    /**
     * Changes only the state, the two chapter counts and updateTime. When no row matches, nothing
     * is created.
     */
    @Query("update download set downloadState=:downloadState, downloadedChapterNum=:downloadedChapterNum, updateTime=:updateTime, downloadingChapterNum=:downloadingChapterNum where bookId=:bookId and userId=:userId")
    fun updateDownload(downloadState: Int, downloadedChapterNum: Int, updateTime: Long, downloadingChapterNum: Int, bookId: Int, userId: Int)

    @Query("delete from download where bookId=:bookId and userId=:userId")
    fun delete(bookId: Int, userId: Int)

    /**
     * Removes every download task belonging to the user.
     */
    @Query("delete from download where userId = :userId")
    fun deleteAll(userId: Int)
}
