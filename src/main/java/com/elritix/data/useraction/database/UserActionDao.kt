/*
 * Room queries on user_action_show_time keyed by id; UserActionStore.updateShowTime reads with
 * find and writes with insert, whose REPLACE strategy lets a record with an existing id overwrite
 * the old one.
 */
package com.elritix.data.useraction.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import entity.UserActionRecord
import io.reactivex.Flowable

/** When each user-action dialog was last shown. */
@Dao
interface UserActionDao {
    /**
     * Room emits again whenever the table changes.
     */
    @Query("select * from user_action_show_time where id=:id")
    fun getShowTime(id: Int): Flowable<UserActionRecord>

    /**
     * Blocking lookup; null when no row has this id.
     */
    @Query("select * from user_action_show_time where id=:id")
    fun find(id: Int): UserActionRecord?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: UserActionRecord)

    @Query("delete from user_action_show_time")
    fun deleteAll()

    /** Removes the dialogs last shown before time (seconds). */
    @Query("delete from user_action_show_time where showTime < :time")
    fun deleteBefore(time: Int)
}
