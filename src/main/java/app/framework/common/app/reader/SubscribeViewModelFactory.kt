/*
 * Builds a SubscribeViewModel from the stored book, chapter and autoSubscribe values and the book
 * repository, whatever class is asked for.
 */
package app.framework.common.app.reader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import group.deny.english.injection.RepositoryProvider

class SubscribeViewModelFactory(
    val bookId: Int,
    val chapterId: Int,
    val autoSubscribe: Int
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SubscribeViewModel(
            bookId,
            chapterId,
            autoSubscribe,
            RepositoryProvider.getBookRepo()
        ) as T
    }
}
