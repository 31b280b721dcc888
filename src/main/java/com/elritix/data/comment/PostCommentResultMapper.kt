/*
 * Copies code and desc into a PostCommentResult and keeps only the commentId of the data in
 * CommentData; null data stays null.
 */
package com.elritix.data.comment

import app.comment.CommentData
import app.comment.PostCommentResult
import com.elritix.data.comment.network.model.PostCommentResultModel

object PostCommentResultMapper : Function1<PostCommentResultModel, PostCommentResult> {
    override fun invoke(it: PostCommentResultModel) = PostCommentResult(
        code = it.code,
        desc = it.desc,
        data = it.data?.let { CommentData(commentId = it.commentId) }
    )
}
