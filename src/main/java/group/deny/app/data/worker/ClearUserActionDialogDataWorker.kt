package group.deny.app.data.worker

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider

class ClearUserActionDialogDataWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        // Catching Throwable means any failure in this block, errors included, ends in Result.retry()
        // instead of leaving doWork().
        return try {
            val userActionRepo = RepositoryProvider.getUserActionRepo()
            userActionRepo.deleteShowTimes(inputData.getBoolean("clear_all", false))
            Result.success()
        } catch (e: Throwable) {
            Result.retry()
        }
    }
}
