/*
 * Loads one chapter as a Single, choosing between the cached copy in preferences and a
 * chapterDetailNew network request. The cache is reused only when the chapter exists and has
 * content, and when it is not locked while requireUnlocked is set. Network results are saved back
 * to preferences only when autoSubscribe is true. kind 0 yields a mapped chapter detail, and any
 * other kind yields a ChapterUnlockResult.
 */
package com.elritix.data

import com.elritix.data.network.model.ChapterDetailModel
import io.reactivex.Single
import mapper.EntityMapper
import app.model2.ChapterDetailNew as ChapterUnlockResult
import java.util.concurrent.Callable

class ChapterTask(
        val repository: BookDataRepository,
        val bookId: Int,
        val chapterId: Int,
        val requireUnlocked: Boolean,
        val useVip: Boolean,
        val usePoints: Boolean,
        val autoSubscribe: Boolean,
        val kind: Int
) : Callable<Any> {
    /**
     * The preferences lookup runs right away inside call(), but any network request starts only
     * when the returned Single is subscribed.
     */
    override fun call(): Any {
        return when (kind) {
            0 -> {
                val chapter = repository.coreStore.preferences.getChapter(bookId, chapterId)
                // This runs in doOnSuccess, before mapping, so the raw network model is what gets
                // saved; a failed request saves nothing.
                val handleSuccess: (ChapterDetailModel) -> Unit = { detail ->
                    if (autoSubscribe) {
                        repository.coreStore.preferences.saveChapter(bookId, detail)
                    }
                }
                // A missing cached chapter, or a locked one when unlocking is required, is fetched again
                when {
                    chapter == null || requireUnlocked && chapter.locked == 1 -> repository.coreStore.network.chapterDetailNew(bookId, chapterId, useVip, usePoints)
                            .doOnSuccess { handleSuccess(it.chapterDetail) }
                            .map { EntityMapper.toChapterDetail(it.chapterDetail) }
                    else -> if (chapter.content == null) {
                        repository.coreStore.network.chapterDetailNew(bookId, chapterId, useVip, usePoints)
                                .doOnSuccess { handleSuccess(it.chapterDetail) }
                                .map { EntityMapper.toChapterDetail(it.chapterDetail) }
                    } else {
                        Single.just(chapter)
                                .map { EntityMapper.toChapterDetail(it) }
                    }
                }
            }
            else -> {
                val chapter = repository.coreStore.preferences.getChapter(bookId, chapterId)
                val handleSuccess: (ChapterDetailModel) -> Unit = { detail ->
                    if (autoSubscribe) {
                        repository.coreStore.preferences.saveChapter(bookId, detail)
                    }
                }
                when {
                    // Same refetch rule as kind 0, but the whole network response is mapped, not
                    // just its chapterDetail.
                    chapter == null || requireUnlocked && chapter.locked == 1 -> repository.coreStore.network.chapterDetailNew(bookId, chapterId, useVip, usePoints)
                            .doOnSuccess { handleSuccess(it.chapterDetail) }
                            .map { EntityMapper.toChapterUnlockResult(it) }
                    else -> if (chapter.content == null) {
                        repository.coreStore.network.chapterDetailNew(bookId, chapterId, useVip, usePoints)
                                .doOnSuccess { handleSuccess(it.chapterDetail) }
                                .map { EntityMapper.toChapterUnlockResult(it) }
                    } else {
                        // A cache hit is wrapped in a locally built result with fixed values, so
                        // no unlock request is made.
                        Single.just(
                                ChapterUnlockResult(
                                        true,
                                        0,
                                        "",
                                        EntityMapper.toChapterDetail(chapter),
                                        null,
                                        false,
                                        0,
                                        null,
                                        0
                                )
                        )
                    }
                }
            }
        }
    }
}
