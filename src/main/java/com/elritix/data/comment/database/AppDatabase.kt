package com.elritix.data.comment.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.elritix.data.comment.database.entity.CommentLikeEntity

/**
 * Room database (version 1) holding the comment_like table; room-compiler writes AppDatabase_Impl.
 */
@Database(entities = [CommentLikeEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun commentLikeDao(): CommentLikeDao
}
