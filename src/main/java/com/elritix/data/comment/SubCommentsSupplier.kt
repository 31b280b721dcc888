/*
 * Holds a comment pagination page and, on each invoke, maps its data list through
 * CommentMapper.toComment into a new Comment list.
 */
package com.elritix.data.comment

import app.comment.Comment
import com.elritix.common.network.model.CommentPaginationModel
import converter.CommentMapper
import com.elritix.data.comment.network.model.CommentModel

class SubCommentsSupplier(
    private val page: CommentPaginationModel<CommentModel>
) : () -> List<Comment> {
    override fun invoke(): List<Comment> = page.data.map { CommentMapper.toComment(it) }
}
