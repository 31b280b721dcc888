/*
 * Syncs offline resource packages through OfflinePackageSync. A false result or any thrown error
 * asks WorkManager to retry.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.Worker
import offline.resource.OfflinePackageSync

class H5OfflineCheckWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {
        // runAttemptCount starts at 0, so sync runs on attempts 0 to 3. The fifth run fails
        // without trying.
        if (runAttemptCount > 3) {
            return Result.Failure()
        }
        return try {
            val result = OfflinePackageSync().sync()
            if (result) {
                Result.success()
            } else {
                Result.retry()
            }
        } catch (e: Throwable) {
            Result.retry()
        }
    }
}
