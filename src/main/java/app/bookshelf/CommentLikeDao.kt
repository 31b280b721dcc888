/*
 * Room DAO that reads one comment_like row by id, returning null when no row exists.
 */
package app.bookshelf

import androidx.room.Dao
import androidx.room.Query
import app.model.CommentLikeRecord

/** The main database's comment_like table. */
@Dao
interface CommentLikeDao {
    @Query("select * from comment_like where id=:id")
    fun get(id: Int): CommentLikeRecord?
}
