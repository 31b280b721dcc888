/*
 * Builds a CommentList by mapping the recommended and latest CommentModel lists through
 * CommentMapper.toComment; a null list stays null rather than becoming empty.
 */
package com.elritix.data.comment

import app.comment.CommentList
import converter.CommentMapper
import com.elritix.data.comment.network.model.CommentListModel

object BookDetailCommentsMapper : Function1<CommentListModel, CommentList> {
    override fun invoke(it: CommentListModel) =
        CommentList(
            it.recommendComment?.map { CommentMapper.toComment(it) },
            it.latestComment?.map { CommentMapper.toComment(it) })
}
