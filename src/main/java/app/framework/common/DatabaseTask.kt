package app.framework.common

import app.framework.common.app.main.MainViewModel
import app.framework.common.ui.reader_group.BookReaderViewModel
import com.elritix.data.BookDataRepository
import com.elritix.data.useraction.UserActionDialogDataRepository
import entity.UserActionRecord
import io.reactivex.functions.Action

/**
 * type selects the job and the required viewModel class: 0 needs UserActionViewModel, 1
 * MainViewModel, 2 BookReaderViewModel, anything else BookDataRepository. A wrong pairing throws
 * ClassCastException in run.
 */
internal class DatabaseTask(private val id: Int, private val type: Int, private val viewModel: Any) : Action {
    override fun run() {
        when (type) {
            0 -> {
                (viewModel as UserActionViewModel).run {
                    val store = (repository as UserActionDialogDataRepository).store
                    // Time is whole seconds since the epoch, stored as Int.
                    store.updateShowTime(id, (System.currentTimeMillis() / 1000).toInt())
                }
            }
            1 -> {
                val viewModel = viewModel as MainViewModel
                val store = (viewModel.userActionRepository as UserActionDialogDataRepository).store
                // Seconds as in type 0. The record is inserted with the flag true.
                val time = (System.currentTimeMillis() / 1000).toInt()
                store.database.userActionDao().insert(UserActionRecord(id, time, true))
            }
            // Touches no database; it emits id paired with true on chapterFlowable.
            2 -> {
                (viewModel as BookReaderViewModel).chapterFlowable.onNext(id to true)
            }
            else -> {
                // Deletes in two steps: first the book row, then the reading record of the book
                // for the current user, each in its own transaction.
                val repository = viewModel as BookDataRepository
                val coreStore = repository.coreStore
                val userId = coreStore.userId
                val database = coreStore.database.db.database
                database.runInTransaction { database.bookDao().deleteBook(id) }
                database.runInTransaction { database.libraryDao().delete(id, userId) }
            }
        }
    }
}
