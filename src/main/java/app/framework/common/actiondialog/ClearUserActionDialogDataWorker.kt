/*
 * Background worker that asks the action dialog repository to clear the user's stored dialog data,
 * passing input flag "clear_all" (false if absent).
 */
package app.framework.common.actiondialog

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import injection.ServiceLocator

class ClearUserActionDialogDataWorker constructor(
    context: Context, params: WorkerParameters
) : Worker(context, params) {

    override fun doWork(): Result {
        return try {
            ServiceLocator.provideActionDialogRepository()
                .clearUserActionDialogData(inputData.getBoolean("clear_all", false))
            Result.success()
        } catch (e: Throwable) {
            Result.failure()
        }
    }
}
