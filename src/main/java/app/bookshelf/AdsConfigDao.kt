/*
 * Room DAO that deletes every ads_config row belonging to one user.
 */
package app.bookshelf

import androidx.room.Dao
import androidx.room.Query

/** The ads_config table. */
@Dao
interface AdsConfigDao {
    @Query("delete from ads_config where userId = :userId")
    fun deleteByUid(userId: Int)
}
