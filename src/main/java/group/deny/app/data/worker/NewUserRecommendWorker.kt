package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import coroutine.CoroutineUtils
import group.deny.english.injection.RepositoryProvider
import mapper.EntityMapper

class NewUserRecommendWorker(
    context: Context,
    params: WorkerParameters,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        return CoroutineUtils.coroutineScope {
            // The fetched books are dropped; blockingGet yields only the error, or null once the
            // fetch completes.
            val error = EntityMapper.fetchBooks(RepositoryProvider.getRecommendRepo(), "open_new_user_books")
                .ignoreElements()
                .blockingGet()

            if (error != null) {
                // Any failure asks WorkManager to run the job again later.
                return@coroutineScope Result.retry()
            }

            Result.success()
        }
    }
}
