/*
 * Stores and reads one like state per comment, keyed by comment_id, in the comment_like table.
 */
package com.elritix.data.comment.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elritix.data.comment.database.entity.CommentLikeEntity

/** Whether the user liked each comment. */
@Dao
interface CommentLikeDao {
    /**
     * A second insert for the same comment_id overwrites the earlier row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(like: CommentLikeEntity)

    @Query("select * from comment_like where comment_id = :id")
    fun get(id: Int): CommentLikeEntity?
}
