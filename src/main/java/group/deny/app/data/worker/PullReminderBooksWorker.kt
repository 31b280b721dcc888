/*
 * Runs a background job that reloads the account's reminder books, but only when the stored count
 * is above zero. Otherwise it succeeds without making a request.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.coroutineScope
import group.deny.english.injection.RepositoryProvider

class PullReminderBooksWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        return coroutineScope {
            if (RepositoryProvider.getStoreCount() <= 0) {
                return@coroutineScope Result.success()
            }
            // The loaded value is dropped, and blockingGet returns only the Throwable, null on
            // success. Any failure makes WorkManager retry.
            val error = RepositoryProvider.getAccountRepo().listReminderBooks()
                .ignoreElement()
                .blockingGet()

            if (error != null) {
                return@coroutineScope Result.retry()
            }

            Result.success()
        }
    }
}
