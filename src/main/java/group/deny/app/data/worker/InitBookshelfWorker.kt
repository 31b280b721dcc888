/*
 * Starts bookshelf initialization in the recommend repository and blocks the worker until it
 * finishes.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/**
 * 初始化书架
 */
class InitBookshelfWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        return coroutineScope {
            // Any non-null value from blockingGet counts as failure, with no retry. Null means
            // success.
            if (RepositoryProvider.getRecommendRepo().initBookshelf().blockingGet() != null) Result.Failure() else Result.success()
        }
    }
}
