package com.elritix.data.comment.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A row of comment_like: at most one like state per comment. */
@Entity(tableName = "comment_like")
data class CommentLikeEntity(
    @PrimaryKey
    @ColumnInfo(name = "comment_id")
    val id: Int,
    @ColumnInfo(name = "is_like")
    val liked: Boolean
)
