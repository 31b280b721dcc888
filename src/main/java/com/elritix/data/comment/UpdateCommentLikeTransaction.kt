/*
 * Builds a CommentLikeEntity from the comment id and liked flag and hands it to the comment-like
 * DAO's adapter between database calls.
 */
package com.elritix.data.comment

import entity.CommentLikeEntity
import io.reactivex.disposables.Disposable

class UpdateCommentLikeTransaction(
    private val store: CommentStore,
    private val id: Int,
    private val liked: Boolean
) : Function1<Disposable, Unit> {
    override fun invoke(it: Disposable) {
        val dao = store.store.likeHolder.databaseHolder.database.commentLikeDao()
        val entity = CommentLikeEntity(id, liked)
        // 在 Room 事务中写入点赞记录
        dao.db.b()
        dao.db.c()
        try {
            dao.likeAdapter.f(entity)
            dao.db.p()
        } finally {
            // Sits in finally, so this call still runs when the adapter call throws.
            dao.db.k()
        }
    }
}
