package app.model2

import app.comment.Comment

/**
 * One page of replies with the comment they answer.
 */
data class SubCommentListResponse(
    val comments: List<Comment>,
    val total: Int,
    val nextOffset: Int?,
    val nextToken: String,
    val allTotal: Int,
    val commentInfo: Comment
)
