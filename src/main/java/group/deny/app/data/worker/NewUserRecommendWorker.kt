/*
 * Runs a background job that fetches the new-user book recommendations and asks WorkManager to
 * retry if the fetch fails. The fetched items are discarded, so only success or error matters.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.coroutineScope
import group.deny.english.injection.RepositoryProvider
import app.util2.fetchBooks

class NewUserRecommendWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        return coroutineScope {
            val error = RepositoryProvider.getRecommendRepo().fetchBooks("open_new_user_books")
                .ignoreElements()
                .blockingGet()

            // A non-null Throwable means the fetch failed, and retry lets WorkManager schedule the
            // job again with its backoff.
            if (error != null) {
                return@coroutineScope Result.retry()
            }

            Result.success()
        }
    }
}
