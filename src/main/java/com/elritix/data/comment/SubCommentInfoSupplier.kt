/*
 * Holds a comment pagination page and, when invoked, converts its single commentInfo model into a
 * Comment through CommentMapper.toComment.
 */
package com.elritix.data.comment

import app.comment.Comment
import com.elritix.common.network.model.CommentPaginationModel
import converter.CommentMapper
import com.elritix.data.comment.network.model.CommentModel

class SubCommentInfoSupplier(
    private val page: CommentPaginationModel<CommentModel>
) : () -> Comment {
    override fun invoke(): Comment = CommentMapper.toComment(page.commentInfo)
}
