package app.bookshelf

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.model.ShelfOp

/** The shelf_op table: shelf changes waiting for the cloud sync. */
@Dao
interface ShelfOpDao {
    @Insert
    fun insert(op: ShelfOp)

    @Query("delete from `shelf_op` where id <= :id and uid=:uid")
    fun deleteOps(id: Long, uid: Int)

    @Query("update shelf_op set uid=:uid where uid<=0")
    fun updateUid(uid: Int)
}
