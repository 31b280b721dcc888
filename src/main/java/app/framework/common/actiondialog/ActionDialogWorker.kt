/*
 * Fetches action dialog data in a background job, preloads every image it references, stamps it
 * with the logged-in user id and stores it on the application's dialogData field. Any throwable on
 * the way turns into a failed result, and a failure before the assignment leaves dialogData
 * unchanged.
 */
package app.framework.common.actiondialog

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.framework.common.MatrixApplication
import app.framework.common.injection.RepositoryProvider
import imageloader.ImageLoader
import io.reactivex.internal.operators.single.d_2
import model.ActionDialogData

class ActionDialogWorker(private val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    override fun doWork(): ListenableWorker.Result {
        return try {
            // If the application context is not a MatrixApplication, the cast throws and the catch
            // below returns failure.
            val application = context.applicationContext as MatrixApplication
            val single = RepositoryProvider.getUserActionRepository().fetchActionDialogData()
            // Preloads every dialog image before the data is handed to the application.
            val data = d_2(single) { dialogData: ActionDialogData ->
                for ((_, group) in dialogData.groups) {
                    for (item in group.items.values) {
                        ImageLoader.with(applicationContext).load(item.imageUrl).preload()
                    }
                }
            }.b()
            // The user id is set only after all images were requested for preloading, just before
            // the data is published.
            data.userId = RepositoryProvider.getLoginUserId()
            application.dialogData = data
            ListenableWorker.Result.success()
        } catch (e: Throwable) {
            ListenableWorker.Result.failure()
        }
    }
}
