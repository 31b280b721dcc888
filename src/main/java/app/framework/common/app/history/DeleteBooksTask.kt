/*
 * Deletes a set of books either from the reading history or from the library, as a RxJava Action
 * whose run() does the work. The constructor used fixes kind, and run() relies on kind to cast
 * target back to the matching view model. History deletes remove each book's read history. Library
 * deletes remove the books through the library repository and queue one unique reminder-deletion
 * worker per book. With clearCache set, both paths also clear each book's cache, reset its
 * downloaded chapter ids to an empty list and delete its bookshelf row for the current user.
 */
package app.framework.common.app.history

import androidx.lifecycle.ViewModel
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import app.util.ViewFinder
import core.WorkScheduler
import io.reactivex.functions.Action
import selection.SelectionSet
import app.framework.common.app.library.LibraryViewModel

class DeleteBooksTask : Action {
    // 0: deletion from the history screen, 1: deletion from the library screen
    val kind: Int

    /**
     * Kept as a plain ViewModel so one field serves both constructors, which means kind and the
     * real type of target must always agree.
     */
    val target: ViewModel

    /**
     * Typed as Set<Number> so that both a LinkedHashSet<Int> and a SelectionSet<Int> fit here;
     * run() turns each element back into an Int with toInt().
     */
    val bookIds: Set<Number>

    val clearCache: Boolean

    /**
     * Library deletion: sets kind to 1, which sends run() to its else branch.
     */
    constructor(target: LibraryViewModel, bookIds: LinkedHashSet<Int>, clearCache: Boolean) {
        this.kind = 1
        this.target = target
        this.bookIds = bookIds
        this.clearCache = clearCache
    }

    /**
     * History deletion: sets kind to 0.
     */
    constructor(bookIds: SelectionSet<Int>, target: HistoryViewModel, clearCache: Boolean) {
        this.kind = 0
        this.bookIds = bookIds
        this.target = target
        this.clearCache = clearCache
    }

    override fun run() {
        when (kind) {
            0 -> {
                // This cast holds because only the history constructor sets kind to 0.
                val vm = target as HistoryViewModel
                for (item in bookIds) {
                    item.toInt().let { bookId ->
                        vm.bookRepository.deleteReadHistory(bookId)
                        // Cache clearing also drops the downloaded chapter list and the bookshelf
                        // entry for userId.
                        if (clearCache) {
                            val bookRepository = vm.bookRepository
                            bookRepository.clearBookCache(bookId)
                            bookRepository.deleteReadHistory(bookId)
                            bookRepository.run {
                                saveDownloadedChapterIds(bookId, emptyList<Int>())
                                coreStore.run {
                                    database.db.database.bookShelfDao().deleteBook(userId, bookId)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                val vm = target as LibraryViewModel
                // The whole set goes to the repository in one call before the per-book loop
                // starts.
                vm.libraryRepository.deleteBooks(bookIds)
                for (item in bookIds) {
                    val id = item.toInt()

                    val data = Data.Builder().putString("book_id", id.toString()).build()
                    // The unique name carries the id, for example "DeleteReminderBookWorker_42"
                    // for book 42, so REPLACE only supersedes pending work for that same book.
                    ViewFinder.workManager.enqueueUniqueWork(
                        "DeleteReminderBookWorker_$id",
                        ExistingWorkPolicy.REPLACE,
                        WorkScheduler.buildWorkRequest("DeleteReminderBookWorker", data)
                    )
                    if (clearCache) {
                        val bookRepository = vm.bookRepository
                        bookRepository.clearBookCache(id)
                        bookRepository.run {
                            saveDownloadedChapterIds(id, emptyList<Int>())
                            coreStore.run {
                                database.db.database.bookShelfDao().deleteBook(userId, id)
                            }
                        }
                    }
                }
            }
        }
    }
}
