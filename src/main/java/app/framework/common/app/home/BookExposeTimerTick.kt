package app.framework.common.app.home

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import core.WorkScheduler
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import app.util.ViewFinder
import java.util.concurrent.TimeUnit

/**
 * Counts a book as exposed, then batches pending exposures into one unique work request.
 */
internal class BookExposeTimerTick(
    private val viewModel: HomeViewModel2,
    private val bookId: Int,
) : (Long) -> Unit {
    override fun invoke(tick: Long) {
        viewModel.selectedIds.add(bookId)
        viewModel.entriesById.remove(bookId)
        synchronized(viewModel.pinnedIds) { viewModel.pinnedIds.add(bookId) }
        // Cancels the pending flush, so only one timer is live. Ids already in pinnedIds stay and
        // go out with the next flush.
        viewModel.observer?.dispose()
        viewModel.observer = null
        // Restarted on every shown book, so pending ids are sent together once the timer runs out.
        val observer = Observable.timer(1300L, TimeUnit.MILLISECONDS, Schedulers.computation()).subscribe {
            // Cleared together with the snapshot, so the next flush starts a new batch.
            val entries = synchronized(viewModel.pinnedIds) {
                viewModel.pinnedIds.toIntArray().also { viewModel.pinnedIds.clear() }
            }
            val inputData = Data.Builder()
                .putIntArray("extra_books", entries)
                .build()
            // APPEND_OR_REPLACE queues this batch after any still-pending worker of this name.
            WorkScheduler.enqueueUniqueWork(
                "ExposePersonalBooksWorker",
                inputData,
                ViewFinder.workManager,
                "ExposePersonalBooksWorker",
                ExistingWorkPolicy.APPEND_OR_REPLACE
            )
        }
        viewModel.observer = observer
        viewModel.disposables.add(observer)
    }
}
