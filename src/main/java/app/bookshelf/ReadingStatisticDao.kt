package app.bookshelf

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.model.ReadingTimeValues

/** The reading_statistic table. */
@Dao
interface ReadingStatisticDao {
    @Insert
    fun insert(values: ReadingTimeValues)

    @Query("delete from reading_statistic where userId = :userId")
    fun deleteByUid(userId: Long)
}
