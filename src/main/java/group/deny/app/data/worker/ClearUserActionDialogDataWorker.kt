package group.deny.app.data.worker

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.k_2
import group.deny.english.injection.RepositoryProvider

class ClearUserActionDialogDataWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        // Catching Throwable means any failure in this block, errors included, ends in k_2()
        // instead of leaving doWork().
        return try {
            val userActionRepo = RepositoryProvider.userActionRepo.value
            userActionRepo.deleteShowTimes(d.b.b("clear_all", false))
            Result.a()
        } catch (e: Throwable) {
            k_2()
        }
    }
}
