/*
 * Holds one CommentModel page; mapping is deferred until invoke, which converts its data through
 * CommentMapper.toComment into a new list.
 */
package com.elritix.data.comment

import app.comment.Comment
import com.elritix.common.network.model.PaginationModel
import converter.CommentMapper
import com.elritix.data.comment.network.model.CommentModel

class PaginatedCommentsSupplierV2(
    private val page: PaginationModel<CommentModel>
) : () -> List<Comment> {
    override fun invoke(): List<Comment> = page.data.map { CommentMapper.toComment(it) }
}
