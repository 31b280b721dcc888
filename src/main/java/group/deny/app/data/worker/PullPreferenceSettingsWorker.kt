/*
 * Runs a background job that pulls preference settings from the server, sending the stored count
 * and whether notifications are enabled. It skips the request when the count is zero or below, and
 * turns a request error into a retry.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import coroutine.CoroutineUtils
import group.deny.english.injection.RepositoryProvider

class PullPreferenceSettingsWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        return CoroutineUtils.coroutineScope {
            if (RepositoryProvider.getStoreCount() <= 0) {
                return@coroutineScope Result.success()
            }
            // The flag is passed as the string "1" or "0".
            val noticePush = if (NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()) "1" else "0"
            // blockingGet waits until the request ends and returns its error, or null on success.
            val error = RepositoryProvider.getPreferenceRepo()
                .pullSettings(RepositoryProvider.getStoreCount().toString(), noticePush)
                .ignoreElement()
                .blockingGet()

            if (error != null) {
                return@coroutineScope Result.retry()
            }

            Result.success()
        }
    }
}
