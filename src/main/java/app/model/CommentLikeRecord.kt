package app.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the main database's comment_like table: whether the user liked a comment.
 */
@Entity(tableName = "comment_like")
data class CommentLikeRecord(
    @PrimaryKey
    val id: Int,
    val like: Boolean
)
