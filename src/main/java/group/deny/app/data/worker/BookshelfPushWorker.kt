package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/**
 * 负责推送书架数据
 */
class BookshelfPushWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        // A store count of zero or below skips the push, so the repository is never called and
        // Result.success() is returned.
        if (RepositoryProvider.getStoreCount() <= 0) {
            return@coroutineScope Result.success()
        }
        val push = RepositoryProvider.getBookShelfRepo().pushCloudBookShelfAllWithResponse(null).blockingGet()
        // Only a non-null value from b() leads to Result.retry(); null falls through to Result.success().
        if (push != null) {
            return@coroutineScope Result.retry()
        } else {
            return@coroutineScope Result.success()
        }
    }
}
