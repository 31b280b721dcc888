/*
 * Reads each comment's like state from the store's like holder by commentId, then returns the same
 * SearchResult.
 */
package com.elritix.data.comment

import app.model2.SearchResult

class CommentLikeStateSyncV2(
    private val store: CommentStore
) : Function1<SearchResult, SearchResult> {
    override fun invoke(it: SearchResult): SearchResult {
        it.comments.map { store.store.likeHolder.readCommentLike(it.commentId) }
        return it
    }
}
