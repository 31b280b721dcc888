package com.elritix.data.useraction.database

import androidx.room.Database
import androidx.room.RoomDatabase
import entity.UserActionRecord

/**
 * The user-action database ("<package>.user.action.db", version 3); room-compiler writes the
 * DAO accessor's implementation.
 */
@Database(entities = [UserActionRecord::class], version = 3, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun userActionDao(): UserActionDao
}
