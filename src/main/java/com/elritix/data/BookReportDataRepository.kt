/*
 * Wraps the network report calls for books, chapters and comments, maps each response into a
 * result type and passes the Single through applyTransform. A chapter report whose response code
 * is 1 also adds the chapter id to the book's stored shield list and then notifies RxStore under
 * the "book_shield_list" key, so anything watching that key can reload.
 */
package com.elritix.data

import app.model2.ApiResult
import app.model2.ChapterReportResult
import app.util2.toApiResult
import app.util2.toComplaintChapter
import com.elritix.common.transform.RxStore
import com.elritix.common.transform.applyTransform
import io.reactivex.Single

class BookReportDataRepository(
    val coreStore: CoreStore,
) {

    fun reportBook(bookId: Int, type: String): Single<ApiResult> {
        val source = coreStore.network.api.reportBookContent(bookId, 0, type)
        return applyTransform(source.map { it.toApiResult() })
    }

    fun reportChapter(
        bookId: Int,
        chapterId: Int,
        reasonId: Int,
    ): Single<ChapterReportResult> {
        val source = coreStore.network.api.submitComplaint(bookId, chapterId, reasonId)
        return applyTransform(source.map {
            val body = it
            // A successful report hides the chapter: remember it in the book's shield list
            if (body.code == 1) {
                val key = "book_shield_list"
                val cache = coreStore.preferences.getShieldChapters(bookId)
                // An absent or empty cache starts a one-element list; otherwise the stored ids are
                // copied and chapterId is appended without a duplicate check, so reporting the
                // same chapter twice stores it twice.
                if (cache.isNullOrEmpty()) {
                    coreStore.preferences
                    .saveShieldChapters(
                            bookId,
                            listOf(chapterId)
                        )
                } else {
                    val list = mutableListOf<Int>()
                    list.addAll(cache)
                    list.add(chapterId)
                    coreStore.preferences.saveShieldChapters(bookId, list)
                }
                RxStore.notifyInvalidated(key)
            }
            // The mapping runs for every response, whatever its code.
            it.toComplaintChapter()
        })
    }

    fun reportComment(commentId: Int, type: Int): Single<ChapterReportResult> {
        // The first value goes out as comment_id, the second as complaint_type.
        val source = coreStore.network.api.saveCommentComplaint(commentId, type)
        return applyTransform(source.map { it.toComplaintChapter() })
    }
}
