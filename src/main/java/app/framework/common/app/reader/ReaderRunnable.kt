package app.framework.common.app.reader

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import app.framework.common.app.search.hint.SearchHintViewModel
import app.framework.common.app.search.result.SearchViewModel
import com.elritix.data.UserDataRepository
import com.elritix.data.search.SearchDataRepository
import com.elritix.data.search.database.AppDataBase
import database.DatabaseHolder
import entity.SearchKeyword
import local.SearchLocalSource
import java.io.Serializable

/**
 * One runnable covers unrelated jobs; kind picks the branch and fixes the types of target and
 * argument, which are cast unchecked.
 */
class ReaderRunnable(
    val target: Any,
    val argument: Serializable,
    val kind: Int,
) : rc.a {
    override fun run() {
        when (kind) {
            // Kind 0 publishes the ids that were just unlocked.
            0 -> {
                val viewModel = target as SubscribeViewModel
                val subList = argument as IntArray
                viewModel.availableIdsSubject.onNext(subList)
            }

            1 -> {
                val viewModel = target as SearchHintViewModel
                val keyword = argument as String
                val repository = viewModel.repository as SearchDataRepository
                val localSource = repository.store.localSource as SearchLocalSource
                val dao = ((localSource.holder as DatabaseHolder).database as AppDataBase).searchHistoryDao()
                val database = dao.database as RoomDatabase
                // Room throws here when called on the main thread unless the database allows it,
                // so this must run off the main thread.
                database.assertNotMainThread()
                val deleteStatement = dao.deleteStatement as SharedSQLiteStatement
                // The keyword binds to the first placeholder; the statement is released in the
                // outer finally even if the delete fails.
                val statement = deleteStatement.acquire()
                statement.bindString(1, keyword)
                try {
                    // Without setTransactionSuccessful before endTransaction the delete is rolled
                    // back.
                    database.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    deleteStatement.release(statement)
                }
            }

            2 -> {
                val viewModel = target as SearchViewModel
                val keyword = argument as String
                // Keywords are stored trimmed, so "  cat " is saved as "cat".
                val trimmed = keyword.trim()
                val repository = viewModel.repository as SearchDataRepository
                val localSource = repository.store.localSource as SearchLocalSource
                val dao = ((localSource.holder as DatabaseHolder).database as AppDataBase).searchHistoryDao()
                val entry = SearchKeyword()
                entry.id = null
                entry.keyword = trimmed
                val database = dao.database as RoomDatabase
                database.assertNotMainThread()
                database.beginTransaction()
                try {
                    @Suppress("UNCHECKED_CAST")
                    (dao.insertAdapter as EntityInsertionAdapter<SearchKeyword>).insert(entry)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }

            else -> {
                // Other kinds rename the stored user; when no user row exists nothing is written.
                val repository = target as UserDataRepository
                val nick = argument as String
                val userDao = repository.store.local.database.appDatabase.userDao()
                val user = userDao.getUser()
                if (user != null) {
                    user.nick = nick
                    userDao.updateUser(user)
                }
            }
        }
    }
}
