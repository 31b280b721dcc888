/*
 * Holds a deferred Rx action that does one of four writes, chosen by kind. Kind 0 publishes
 * unlocked chapter ids to a SubscribeViewModel. Kind 1 deletes a search-history keyword, kind 2
 * stores a trimmed keyword, and any other kind renames the current user. Target and argument are
 * cast to the types that kind needs, so a mismatch throws ClassCastException when the action runs.
 */
package app.framework.common.app.reader

import app.framework.common.app.search.hint.SearchHintViewModel
import app.framework.common.app.search.result.SearchViewModel
import com.elritix.data.UserDataRepository
import com.elritix.data.search.SearchDataRepository
import entity.SearchKeyword
import java.io.Serializable

class ReaderRunnable(
    val target: Any,
    val argument: Serializable,
    val kind: Int,
) : io.reactivex.functions.Action {
    override fun run() {
        when (kind) {
            0 -> {
                val viewModel = target as SubscribeViewModel
                val subList = argument as IntArray
                viewModel.availableIdsSubject.onNext(subList)
            }

            1 -> {
                val viewModel = target as SearchHintViewModel
                val keyword = argument as String
                val repository = viewModel.mRepository as SearchDataRepository
                repository.store.database.searchHistoryDao().delete(keyword)
            }

            2 -> {
                val viewModel = target as SearchViewModel
                val keyword = argument as String
                // Only the trimmed text is stored, so " cat " is saved as "cat".
                val trimmed = keyword.trim()
                val repository = viewModel.repository as SearchDataRepository
                val entry = SearchKeyword()
                entry.id = null
                entry.keyword = trimmed
                repository.store.database.searchHistoryDao().insert(entry)
            }

            else -> {
                val repository = target as UserDataRepository
                val nick = argument as String
                val userDao = repository.coreStore.database.db.database.userDao()
                val user = userDao.getCurrentUser()
                // With no current user in the database, the new nick is dropped.
                if (user != null) {
                    user.nick = nick
                    userDao.updateUser(user)
                }
            }
        }
    }
}
