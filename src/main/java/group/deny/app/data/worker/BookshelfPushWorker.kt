package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.k_2
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/**
 * 负责推送书架数据
 */
class BookshelfPushWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        // A store count of zero or below skips the push, so the repository is never called and
        // Result.a() is returned.
        if (RepositoryProvider.getStoreCount() <= 0) {
            return@coroutineScope Result.a()
        }
        val push = RepositoryProvider.getBookShelfRepo().pushBookshelf(null).b()
        // Only a non-null value from b() leads to k_2(); null falls through to Result.a().
        if (push != null) {
            return@coroutineScope k_2()
        } else {
            return@coroutineScope Result.a()
        }
    }
}
