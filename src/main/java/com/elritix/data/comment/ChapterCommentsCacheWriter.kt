/*
 * Serializes the chapter-end CommentModel list to JSON with the comment cache's serializer and
 * passes it, keyed by the chapter ID, to an MMKV instance named per chapter; the current time then
 * goes to a per-user entry.
 */
package com.elritix.data.comment

import androidx.work.impl.model.f_2
import com.tencent.mmkv.MMKV
import com.elritix.data.comment.network.model.CommentModel
import util.toJsonList

/**
 * 把章节末尾评论写入 MMKV，并记录写入时间。
 */
class ChapterCommentsCacheWriter(
    private val store: CommentStore,
    private val chapterId: Int,
    private val userId: Int
) : Function1<List<CommentModel>, Unit> {
    override fun invoke(it: List<CommentModel>) {
        val commentCache = store.store.commentCache
        // The time is read before the write, so it marks when the write started.
        val now = System.currentTimeMillis()
        val kv = MMKV.mmkvWithID("book:$chapterId:chapter:end_comment")
        MMKV.mmkvWithID("book:$chapterId:chapter:end_comment")
        kv.k(
            chapterId.toString(),
            commentCache.cacheStore.serializer.value.toJsonList(CommentModel::class.java, it)
        )
        // The key holds both IDs, so users get separate entries; chapter 12 and user 7 give
        // chapter:12:end_comments_time:7.
        f_2.j().j(now, "chapter:$chapterId:end_comments_time:$userId")
    }
}
