package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/** Fetches the user's shielded chapters (the splash enqueues it); a failure is retried. */
class ShieldChapterWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = coroutineScope {
        val error = RepositoryProvider.getUserRepo().getUserShieldList().blockingGet()
        if (error == null) Result.success() else Result.retry()
    }
}
