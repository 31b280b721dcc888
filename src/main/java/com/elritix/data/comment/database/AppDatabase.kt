package com.elritix.data.comment.database

import androidx.room.RoomDatabase
import dao.PreferenceStore

/**
 * Room database. AppDatabase_Impl supplies the comment_like table and the DAO.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun commentLikeDao(): PreferenceStore
}
