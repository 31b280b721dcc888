package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/**
 * 负责拉取书架数据
 */
class BookshelfPullWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        // A store count of zero or below skips the pull entirely and returns the same Result.success()
        // as a null from b().
        if (RepositoryProvider.getStoreCount() <= 0) {
            return@coroutineScope Result.success()
        }
        val pull = RepositoryProvider.getBookShelfRepo().pullCloudBookShelfAllWithResponse(2, null).blockingGet()
        if (pull != null) {
            return@coroutineScope Result.retry()
        }
        return@coroutineScope Result.success()
    }
}
