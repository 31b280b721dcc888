/*
 * Sends an ad conversion report built from the work request's input data through the core store,
 * and turns the outcome into a WorkManager result. Each input entry except the "isEmptyReport"
 * flag becomes a report field, the install time is added, and the flag picks a plain send or a
 * store-gated empty send; the work blocks until that send ends.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.elritix.data.CoreStoreHolder
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Completable
import kotlinx.coroutines.coroutineScope

class AdCovertWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = coroutineScope {
        var isEmptyReport = false
        val reportData = mutableMapOf<String, String>()
        // Values must be a Boolean under "isEmptyReport" and strings under every other key, or the
        // casts throw.
        for ((key, value) in inputData.keyValueMap) {
            if (key == "isEmptyReport") {
                isEmptyReport = value as Boolean
            } else {
                reportData += key to (value as String)
            }
        }
        // firstInstallTime is in milliseconds, so dividing by 1000 sends whole seconds:
        // 1700000000123 becomes "1700000000".
        reportData += "ndl_install_time" to
                (applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0)
                    .firstInstallTime / 1000).toString()
        val actRepo = RepositoryProvider.getActRepo() as CoreStoreHolder
        // A normal report is always sent. An empty report is sent only when the store allows
        // it, and the date is recorded only after a successful send.
        val future = if (!isEmptyReport) {
            actRepo.coreStore.sendNoEncryptEvents(reportData)
        } else if (actRepo.coreStore.shouldReportAdEmptyEvents()) {
            actRepo.coreStore.sendNoEncryptEvents(reportData).doOnComplete {
                actRepo.coreStore.recordReportAdEmptyEventsDate()
            }
        } else Completable.complete()
        // blockingGet returns the error that ended the Completable, or null when it completed, so
        // any error makes the work fail.
        if (future.blockingGet() != null) Result.failure()
        else Result.success()
    }
}
