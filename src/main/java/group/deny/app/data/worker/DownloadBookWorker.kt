/*
 * Downloads a book's chapters that are not yet cached, as a background job that takes the book id
 * and two flags from its input. It blocks on the repository's RxJava singles in turn (chapter
 * list, subscription info, cached ids) and builds the list of chapter ids to fetch from them.
 * Chapters then load one after another through ChapterDetailLoader, with progress reported after
 * each success.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.elritix.data.BookDataRepository
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import loader.ChapterDetailLoader

class DownloadBookWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(
    appContext = context,
    params = params
) {

    override suspend fun doWork(): Result = coroutineScope {
        try {
            // A missing id becomes -1, which is passed on to the repository unchanged.
            val bookId = inputData.getInt("book_id", -1)
            val ignoreCache = inputData.getBoolean("ignore_cache", false)
            val subscribeOnly = inputData.getBoolean("subscribe_only", false)

            val bookRepository: BookDataRepository = RepositoryProvider.getBookRepo()

            val detailSingle = bookRepository.getBookDetail(bookId, false)
            val allChapters = detailSingle.blockingGet()

            val info =
                bookRepository.getSubscriptionChapterIds(bookId).blockingGet()

            val cachedDataSingle = bookRepository.getCachedChapterIds(bookId)
            val cachedChapterIds = cachedDataSingle.blockingGet()

            val chapterIds = arrayListOf<Int>()

            if (info.isAllSubscribed()) {
                // collect every chapter id that is not cached yet
                chapterIds.addAll(allChapters.filter {
                    // Cached ids are held as strings, so each Int id is converted before the
                    // lookup.
                    !cachedChapterIds.contains(
                        it.id.toString()
                    )
                }.map { it.id })
            } else {
                // With subscribeOnly set, free chapters are skipped and only subscribed ones are
                // queued.
                if (!subscribeOnly) {
                    chapterIds.addAll(allChapters.filter {
                        it.price == 0 && !cachedChapterIds.contains(
                            it.id.toString()
                        )
                    }.map { it.id })
                }

                // add subscribe chapters
                chapterIds.addAll(
                    info.chapterIds.toList().filter { !cachedChapterIds.contains(it.toString()) }
                )
            }

            val totalChapters = chapterIds.size

            chapterIds.forEachIndexed { progress, id ->
                ChapterDetailLoader.getChapterDetail(bookRepository, bookId, id, ignoreCache)
                    .doOnSuccess {
                        runBlocking {
                            // The reported value is the chapter's index over the total, so with 4
                            // chapters it reports 0, 0.25, 0.5 and 0.75.
                            setProgress(workDataOf("download_progress" to progress * 1f / totalChapters))
                        }
                    }
                    .blockingGet()
            }

            Result.success()
        } catch (e: Exception) {
            // Any exception, including one thrown by blockingGet for a failed chapter load, stops
            // the remaining downloads.
            Result.failure()
        }
    }
}
