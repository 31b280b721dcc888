/*
 * Passes a SearchResult through unchanged after asking the store's like holder for each comment's
 * like state.
 */
package com.elritix.data.comment

import app.model2.SearchResult

/**
 * 对每条评论调用 readCommentLike，原样返回结果。
 */
class CommentLikeStateSync(private val store: CommentStore) :
    Function1<SearchResult, SearchResult> {
    /**
     * The caller gets back the same instance it passed in, not a copy.
     */
    override fun invoke(it: SearchResult): SearchResult {
        it.comments.map { store.store.likeHolder.readCommentLike(it.commentId) }
        return it
    }
}
