/*
 * Returns only the comments list of a SearchResult, dropping other fields.
 */
package com.elritix.data.comment

import app.comment.Comment
import app.model2.SearchResult

object ListAllCommentsMapper : Function1<SearchResult, List<Comment>> {
    override fun invoke(it: SearchResult) = it.comments
}
