/*
 * Sends the user's preference choices from the work input, with the notification state and stored
 * count, to the preference repository. At a count of zero or below it calls updateSettings and
 * succeeds; otherwise it pushes to the server and retries on error.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import coroutine.CoroutineUtils
import group.deny.english.injection.RepositoryProvider

class PushPreferenceSettingsWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        return CoroutineUtils.coroutineScope {
            // getString returns null when the enqueuer left out a key, so gender and notifyUpdate
            // may reach the repository as null.
            val gender = inputData.getString("male_section")
            val notifyUpdate = inputData.getString("follow_update")
            val noticePush = if (NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()) "1" else "0"
            if (RepositoryProvider.getStoreCount() <= 0) {
                // Nothing reads the return value of updateSettings, so this branch reports success
                // whatever that call does.
                RepositoryProvider.getPreferenceRepo()
                    .updateSettings(gender, noticePush, notifyUpdate, RepositoryProvider.getStoreCount().toString())
                return@coroutineScope Result.success()
            }

            val error = RepositoryProvider.getPreferenceRepo()
                .pushSettings(gender, noticePush, notifyUpdate, RepositoryProvider.getStoreCount().toString())
                .ignoreElement()
                .blockingGet()

            if (error != null) {
                return@coroutineScope Result.retry()
            }

            Result.success()
        }
    }

}
