package com.elritix.data.comment.network.model

import com.squareup.moshi.JsonClass

/**
 * The fields of app.comment.Comment, which the comment mappers build from it; commentTime is in
 * seconds.
 */
@JsonClass(generateAdapter = true)
data class CommentModel(
    val commentId: Int = 0,
    val type: Int = 0,
    val target: Int = 0,
    val top: Int = 0,
    val good: Int = 0,
    val parentId: Int = 0,
    val userId: Int = 0,
    val commentTitle: String = "",
    val commentContent: String = "",
    val commentTime: Int = 0,
    val sender: Int = 0,
    val voteNum: Int = 0,
    val isVote: Int = 0,
    val userNick: String = "",
    val userAvatar: String = "",
    val isVip: Boolean = false,
    val isAuthor: Boolean = false,
    val chapter: CommentChapterModel? = null,
    val reply: List<CommentModel>? = null,
    val discountVip: Boolean = false,
    val commentBook: CommentBookModel? = null,
    val userVipLevel: Int = 0,
    val userVipType: Int = 0,
    val isAuthorVote: Boolean = false,
    val replyCount: Int = 0,
    val replyUserNick: String = "",
    val replyUserId: Int = 0,
)
