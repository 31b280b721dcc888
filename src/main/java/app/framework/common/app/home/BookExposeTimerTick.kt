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
        viewModel.pinnedIds.add(bookId)
        // Cancels the pending flush, so only one timer is live. Ids already in pinnedIds stay and
        // go out with the next flush.
        viewModel.observer?.dispose()
        viewModel.observer = null
        // Restarted on every shown book, so pending ids are sent together once the timer runs out.
        val observer = Observable.timer(1300L, TimeUnit.MILLISECONDS, Schedulers.computation()).subscribe {
            val entries = viewModel.pinnedIds.toIntArray()
            val inputData = Data.Builder()
                .putIntArray("extra_books", entries)
                .build()
            // REPLACE drops any still-queued worker of this name in favour of this batch.
            WorkScheduler.enqueueUniqueWork(
                "ExposePersonalBooksWorker",
                inputData,
                ViewFinder.workManager,
                "ExposePersonalBooksWorker",
                ExistingWorkPolicy.REPLACE
            )
            // Cleared after the snapshot, so the next flush starts a new batch.
            viewModel.pinnedIds.clear()
        }
        viewModel.observer = observer
        viewModel.disposables.add(observer)
    }
}
