/*
 * Removes the reminder book named by the book_id input through the account repository, blocking
 * until the call ends and turning a failed removal into a retry.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

/**
 * 删除输入数据中 book_id 对应的提醒书籍
 */
class DeleteReminderBookWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        // A store count of zero or below skips the removal and reports success.
        if (RepositoryProvider.getStoreCount() <= 0) {
            return@coroutineScope Result.success()
        }
        val bid = inputData.getString("book_id")
        // A missing or empty book_id ends the work with Result.success() before the account repository
        // is reached.
        if (bid.isNullOrEmpty()) {
            return@coroutineScope Result.success()
        }
        // blockingGet() on the Completable returns the error Throwable or null, so only a failed
        // removal retries; book_id "42" sends intArrayOf(42).
        if (RepositoryProvider.getAccountRepo()
                .removeReminderBook(intArrayOf(bid.toInt())).ignoreElement().blockingGet() != null
        ) {
            return@coroutineScope Result.retry()
        } else {
            return@coroutineScope Result.success()
        }
    }
}
