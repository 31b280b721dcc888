/*
 * Adds one book to the user's default library from a background work request and blocks until the
 * repository call finishes, reporting failure when it ends in error.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

class AddToBookshelfWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = coroutineScope {
        // A missing "book_id" falls back to 0, which is still passed on.
        val bookId = inputData.getInt("book_id", 0)
        val result = RepositoryProvider.getBookShelfRepo()
            .addToDefaultLibrary(bookId)
            .blockingGet()
        // A non-null value from blockingGet is the error that ended the call, which makes the work
        // fail.
        if (result != null) Result.failure()
        else Result.success()
    }
}
