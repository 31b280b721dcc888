/*
 * Holds one CommentModel page and, on each invoke, maps its data through CommentMapper.toComment,
 * building a fresh list every call.
 */
package com.elritix.data.comment

import app.comment.Comment
import com.elritix.common.network.model.PaginationModel
import converter.CommentMapper
import com.elritix.data.comment.network.model.CommentModel

class NewCommentsSupplier(
    private val page: PaginationModel<CommentModel>
) : () -> List<Comment> {
    override fun invoke(): List<Comment> = page.data.map { CommentMapper.toComment(it) }
}
