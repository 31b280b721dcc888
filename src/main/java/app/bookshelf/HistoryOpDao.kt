package app.bookshelf

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import entity.HistoryLogEntity

/** The history_op table: reading-history changes waiting for the cloud sync. */
@Dao
interface HistoryOpDao {
    @Insert
    fun insert(log: HistoryLogEntity)

    @Query("select * from history_op where uid = :uid order by id")
    fun getAll(uid: Int): List<HistoryLogEntity>

    /** Removes a user's ops up to id, once they are synced. */
    @Query("delete from `history_op` where id <= :id and uid=:uid")
    fun deleteOps(id: Long, uid: Int)

    @Query("delete from `history_op` where uid=:uid")
    fun deleteAll(uid: Int)

    /** Hands the ops made before sign-in (uid <= 0) to the user. */
    @Query("update history_op set uid=:uid where uid<=0")
    fun updateUid(uid: Int)

    @Query("delete from history_op where uid <= 0")
    fun deleteUnNecessryData()
}
