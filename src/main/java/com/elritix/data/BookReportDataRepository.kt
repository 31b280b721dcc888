package com.elritix.data

import androidx.concurrent.futures.b_2
import com.google.android.play.core.assetpacks.a1_2
import com.elritix.common.transform.ChangeNotifier
import io.reactivex.internal.operators.single.SingleMap
import mapper.toChapterReport
import model.ChapterReport
import model.ErrorResult
import reactive.AsyncResult
import repository.BookReportRepository

/**
 * Report calls for books, chapters and comments; each maps the server reply into a domain result
 * before returning it.
 */
class BookReportDataRepository(
    val dataSources: DataStore,
) : BookReportRepository {

    override fun reportBook(bookId: Int, type: String): AsyncResult<ErrorResult> {
        val source = dataSources.apiClient.service.reportBook(bookId, 0, type)
        return b_2.b(SingleMap(source) { a1_2.x(it) })
    }

    fun reportChapter(
        bookId: Int,
        chapterId: Int,
        reasonId: Int,
    ): AsyncResult<ChapterReport> {
        val source = dataSources.apiClient.service.reportChapter(bookId, chapterId, reasonId)
        return b_2.b(SingleMap(source) {
            val body = it
            // A successful report hides the chapter: remember it in the book's shield list
            if (body.result.code == 1) {
                val key = "book_shield_list"
                val cache = dataSources.cacheManager.getShieldedChapters(bookId)
                // With no stored list for this book, the chapter starts a new one-element list.
                if (cache.isNullOrEmpty()) {
                    dataSources.cacheManager
                    .saveShieldedChapters(
                            bookId,
                            listOf(chapterId)
                        )
                } else {
                    // The stored list is copied and extended, then saved whole in place of the old
                    // one.
                    val list = mutableListOf<Int>()
                    list.addAll(cache)
                    list.add(chapterId)
                    dataSources.cacheManager.saveShieldedChapters(bookId, list)
                }
                // Observers of this key are told only after the new list has been saved.
                ChangeNotifier.post(key)
            }
            it.toChapterReport()
        })
    }

    override fun reportComment(bookId: Int, commentId: Int): AsyncResult<ChapterReport> {
        val source = dataSources.apiClient.service.reportComment(bookId, commentId)
        return b_2.b(SingleMap(source) { it.toChapterReport() })
    }
}
