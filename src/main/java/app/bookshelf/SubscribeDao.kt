/*
 * Inserts chapter records and deletes them either for one book of a user or for every book of that
 * user.
 */
package app.bookshelf

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.model.ChapterRecord

/** The subscribe table: unlocked chapters. */
@Dao
interface SubscribeDao {
    @Insert
    fun insert(record: ChapterRecord)

    @Query("delete from subscribe where bookId = :bookId and userId = :userId")
    fun deleteAll(bookId: Int, userId: Int)

    @Query("delete from subscribe where userId = :userId")
    fun deleteByUid(userId: Int)
}
