/*
 * This WorkManager job uploads locally logged reading positions to the cloud when the store count
 * is positive. Valid logs are encoded as "bookId_chapterId_position" strings. Book ids of logs
 * with a non-positive chapter or position are sent for cloud deletion instead. The two requests
 * run together, and local read history is cleared only after both succeed. Any failure returns a
 * retry, so the uncleared logs are pushed again.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import kotlinx.coroutines.coroutineScope
import app.model2.ApiResult

class BookHistoryPushWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork() = coroutineScope {
        val storeCount =
            RepositoryProvider.getStoreCount()
        // With no positive store count, the job succeeds without touching history.
        if (storeCount <= 0) {
            Result.success()
        } else {
            val repository = RepositoryProvider.getBookRepo()
            val localHistory =
                repository.getHistoryLogs()
            val unSyncedHistoryList = ArrayList<String>()
            val invalidBookIdList = ArrayList<String>()
            for (i in localHistory) {
                val chapterId = i.chapterId
                val bookId = i.bookId
                val pos = i.position
                // For example, book 7, chapter 3, position 120 gives "7_3_120". A position of 0
                // routes book 7 to deletion.
                if (chapterId > 0 && pos > 0) {
                    unSyncedHistoryList.add("${bookId}_${chapterId}_$pos")
                } else {
                    // 无效数据
                    invalidBookIdList.add(bookId.toString())
                }
            }
            val saveSingle =
                if (unSyncedHistoryList.isEmpty()) {
                    // A placeholder result stands in for a skipped request so the zip still emits.
                    Single.just(ApiResult())
                } else {
                    repository.saveCloudHistory(unSyncedHistoryList)
                }
            val deleteSingle = if (invalidBookIdList.isEmpty()) {
                Single.just(ApiResult())
            } else {
                repository.deleteCloudHistory(invalidBookIdList)
            }
            // The zip keeps only the delete result, and an error from either request fails it.
            // Clearing only on success keeps logs for the retry.
            val throwable =
                Single.zip(saveSingle, deleteSingle, BiFunction<Any, ApiResult, ApiResult> { _, deleteResult -> deleteResult })
                    .doOnSuccess({ repository.clearReadHistory() })
                    .ignoreElement().blockingGet()
            if (throwable != null) {
                //如果推送失败
                Result.retry()
            } else {
                Result.success()
            }
        }
    }
}
