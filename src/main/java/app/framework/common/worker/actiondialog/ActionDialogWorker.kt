package app.framework.common.worker.actiondialog

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.framework.common.MiniNovelApp
import group.deny.english.injection.RepositoryProvider

/**
 * Fetches the operation popups of every page and keeps them on the application
 * (MiniNovelApp.pendingTask) for the signed-in user; any failure leaves the old ones.
 */
class ActionDialogWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result = try {
        val data = RepositoryProvider.getUserActionRepo().getUserActionDialogData().blockingGet()
        data.count = RepositoryProvider.getStoreCount()
        (applicationContext as MiniNovelApp).pendingTask = data
        Result.success()
    } catch (e: Throwable) {
        Result.failure()
    }
}
