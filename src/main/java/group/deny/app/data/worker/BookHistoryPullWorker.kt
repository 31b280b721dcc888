/*
 * A background WorkManager job syncs reading history with the cloud, and only when the store count
 * is positive. Local history logs are split into valid entries, which are uploaded as
 * "bookId_chapterId_position" strings, and invalid ones, whose book ids are sent for cloud
 * deletion. After both calls succeed it pulls cloud history and clears the local read history. If
 * the pulled result is non-empty, the returned ids go to the shelf as one batch. Any error
 * anywhere in the chain makes the job ask for a retry.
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

class BookHistoryPullWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork() = coroutineScope {
        val storeCount =
            RepositoryProvider.getStoreCount()
        // A store count of zero or less means there is nothing to sync, so the job succeeds
        // without reading any logs.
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
                // Both values must be positive. For example, book 7, chapter 3, position 120
                // becomes "7_3_120". Chapter 0 only sends "7" for deletion.
                if (chapterId > 0 && pos > 0) {
                    unSyncedHistoryList.add("${bookId}_${chapterId}_$pos")
                } else {
                    // 无效数据
                    invalidBookIdList.add(bookId.toString())
                }
            }
            val saveSingle =
                if (unSyncedHistoryList.isEmpty()) {
                    // An empty list skips the request but still emits a placeholder, so the zip
                    // below can fire.
                    Single.just(ApiResult())
                } else {
                    repository.saveCloudHistory(unSyncedHistoryList)
                }
            val deleteSingle = if (invalidBookIdList.isEmpty()) {
                Single.just(ApiResult())
            } else {
                repository.deleteCloudHistory(invalidBookIdList)
            }
            val syncMaybe =
                Single.zip(saveSingle, deleteSingle, BiFunction<Any, ApiResult, ApiResult> { _, deleteResult -> deleteResult })
                    .flatMap({
                        // The pull starts only after upload and deletion succeed.
                        repository.pullCloudHistory(
                            50,
                            "0",
                            null
                        )
                    })
                    .doOnSuccess({
                        //清除历史操作记录
                        repository.clearReadHistory()
                    })
                    .filter({ it.isNotEmpty() }) //没有拉取到书籍时不再同步书架
                    .flatMapSingleElement({
                        // This runs only when the pulled list is non-empty, and the items are
                        // converted to an int array.
                        repository.getBookBatchShelf(
                            it.toIntArray(),
                            false
                        )
                    })
            // This blocks until the chain finishes and returns its error, or null on success. An
            // empty filter also counts as success.
            val throwable = syncMaybe.ignoreElement().blockingGet()
            if (throwable != null) {
                //如果拉取失败
                Result.retry()
            } else {
                Result.success()
            }
        }
    }
}
