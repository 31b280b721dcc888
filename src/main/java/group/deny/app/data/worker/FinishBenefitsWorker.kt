/*
 * Asks the benefits repository to mark benefits finished. When getStoreCount() is zero, it
 * succeeds without making the call.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/**
 * 服务端标记福利结束
 */
class FinishBenefitsWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        return coroutineScope {
            if (RepositoryProvider.getStoreCount() == 0) {
                return@coroutineScope Result.success()
            }
            // ignoreElement gives a Completable, whose blockingGet returns the error or null. Any
            // error therefore becomes a failure result, with no retry.
            if (RepositoryProvider.getBenefitsRepo().finishBenefits().ignoreElement().blockingGet() != null) Result.Failure() else Result.success()
        }
    }
}
