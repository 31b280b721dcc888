/*
 * Keeps only the books whose storeCount equals the repository's current store count, and pushes
 * that filtered list to the view model's subject.
 */
package app.framework.common.app.history

import group.deny.english.injection.RepositoryProvider
import app.model2.BookDetail

internal class RequestHistorySubscriber(
    private val viewModel: HistoryViewModel
) : (List<BookDetail>) -> Unit {

    override fun invoke(list: List<BookDetail>) {
        viewModel.subject.onNext(
            list.filter {
            it.book.storeCount == RepositoryProvider.getStoreCount()
        })
    }

}
