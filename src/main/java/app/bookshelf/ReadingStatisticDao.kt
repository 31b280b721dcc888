/*
 * Stores reading time per user, book and date. get finds one row by all three keys so it can be
 * changed through update, getBetween lists a user's rows over a date range, and deleteByUid
 * removes a user's rows.
 */
package app.bookshelf

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.model.ReadingTimeValues

/** The reading_statistic table. */
@Dao
interface ReadingStatisticDao {
    @Insert
    fun insert(values: ReadingTimeValues)

    @Query("delete from reading_statistic where userId = :userId")
    fun deleteByUid(userId: Long)

    @Query("select * from reading_statistic where userId = :userId and bookId = :bookId and date = :date")
    fun get(userId: Int, bookId: Int, date: Int): ReadingTimeValues?

    @Update
    fun update(values: ReadingTimeValues)

    /**
     * SQL between includes both ends, so passing the same value for from and to returns that one
     * date's rows.
     */
    @Query("select * from reading_statistic where userId = :userId and date between :from and :to")
    fun getBetween(userId: Int, from: Int, to: Int): List<ReadingTimeValues>
}
