/*
 * Converts a page of CommentModel into a SearchResult via toSearchResult, giving it a
 * NewCommentsSupplier that maps the page data on invoke.
 */
package com.elritix.data.comment

import app.model2.SearchResult
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.comment.network.model.CommentModel
import mapper.toSearchResult

object GetNewCommentsPaginationMapper : Function1<PaginationModel<CommentModel>, SearchResult> {
    override fun invoke(it: PaginationModel<CommentModel>) =
        with(it) { toSearchResult(NewCommentsSupplier(it)) }
}
