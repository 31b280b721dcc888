/*
 * Maps each CommentModel in order into a Comment through CommentMapper.toComment; empty input
 * gives empty output.
 */
package com.elritix.data.comment

import app.comment.Comment
import converter.CommentMapper
import com.elritix.data.comment.network.model.CommentModel

object UserCommentListMapper : Function1<List<CommentModel>, List<Comment>> {
    override fun invoke(it: List<CommentModel>) = it.map { CommentMapper.toComment(it) }
}
