package app.framework.common

import app.framework.common.app.main.MainViewModel2
import app.framework.common.ui.reader_group.BookReaderViewModel
import com.elritix.data.BookDataRepository
import com.elritix.data.useraction.UserActionDialogDataRepository
import data.BookDaoImpl
import entity.UserActionRecord
import app.dispatch.CompositeHandler
import storage.UserActionStorage

/**
 * type selects the job and the required viewModel class: 0 needs UserActionViewModel, 1
 * MainViewModel2, 2 BookReaderViewModel, anything else BookDataRepository. A wrong pairing throws
 * ClassCastException in run.
 */
internal class DatabaseTask(private val id: Int, private val type: Int, private val viewModel: Any) : rc.a {
    override fun run() {
        when (type) {
            0 -> {
                (viewModel as UserActionViewModel).run {
                    val store = (repository as UserActionDialogDataRepository).store.localSource as CompositeHandler
                    // Time is whole seconds since the epoch, stored as Int.
                    store.updateShowTime(id, (System.currentTimeMillis() / 1000).toInt())
                }
            }
            1 -> {
                val viewModel = viewModel as MainViewModel2
                val handler = (viewModel.userActionRepository as UserActionDialogDataRepository).store.localSource as CompositeHandler
                // Seconds as in type 0. The record is inserted with the flag true.
                val time = (System.currentTimeMillis() / 1000).toInt()
                (handler.storage as UserActionStorage).database.userActionDao().insert(UserActionRecord(id, time, true))
            }
            // Touches no database; it emits id paired with true on chapterFlowable.
            2 -> {
                (viewModel as BookReaderViewModel).chapterFlowable.onNext(id to true)
            }
            else -> {
                // Deletes in two steps: first by book id, then the user-book row for the book id
                // and the current user.
                val repository = viewModel as BookDataRepository
                val coreStore = repository.coreStore
                val databaseStore = coreStore.databaseStore
                val userId = coreStore.userId()
                val holder = databaseStore.holder

                // Statement bound to the book id, run in its own transaction
                val bookDao = holder.database.bookDao() as BookDaoImpl
                val bookDb = bookDao.db
                bookDb.b()
                val bookStatement = bookDao.deleteStatement
                val statement = bookStatement.acquire()
                val bookId = id.toLong()
                statement.f0(1, bookId)
                try {
                    bookDb.c()
                    try {
                        statement.C()
                        bookDb.p()
                    } finally {
                        bookDb.k()
                    }
                } finally {
                    // The outer finally releases the statement even when the inner steps throw.
                    bookStatement.release(statement)
                }

                // Statement bound to the book id and the current user id
                val userBookDao = holder.database.userBookDao()
                val userBookDb = userBookDao.db
                userBookDb.b()
                val userBookStatement = userBookDao.deleteStatement
                val userStatement = userBookStatement.acquire()
                userStatement.f0(1, bookId)
                userStatement.f0(2, userId.toLong())
                try {
                    userBookDb.c()
                    try {
                        userStatement.C()
                        userBookDb.p()
                    } finally {
                        userBookDb.k()
                    }
                } finally {
                    userBookStatement.release(userStatement)
                }
            }
        }
    }
}
