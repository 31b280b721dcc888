/*
 * Builds a SubCommentListResponse from a comment pagination page, mapping its data list and its
 * commentInfo model through two suppliers and copying the paging fields.
 */
package com.elritix.data.comment

import app.model2.SubCommentListResponse
import com.elritix.common.network.model.CommentPaginationModel
import com.elritix.data.comment.network.model.CommentModel

object SubCommentListMapper :
    Function1<CommentPaginationModel<CommentModel>, SubCommentListResponse> {
    override fun invoke(it: CommentPaginationModel<CommentModel>) =
        with(it) {
            val tobeComments = SubCommentsSupplier(it)
            val tobeCommentInfo = SubCommentInfoSupplier(it)
            // Arguments are positional, so their order must match the constructor; a null
            // nextToken becomes "" and a null allTotal becomes 0.
            SubCommentListResponse(
                tobeComments(),
                total,
                nextOffset,
                nextToken ?: "",
                allTotal ?: 0,
                tobeCommentInfo()
            )
        }
}
