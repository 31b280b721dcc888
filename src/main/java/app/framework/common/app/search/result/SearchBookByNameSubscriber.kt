/*
 * Emits the searched book name paired with its books, so observers can tell which query a list
 * belongs to.
 */
package app.framework.common.app.search.result

import app.model2.SearchBook

class SearchBookByNameSubscriber(
    private val viewModel: SearchViewModel,
    private val bookName: String
) : Function1<List<SearchBook>, Unit> {
    fun onSuccess(result: List<SearchBook>) {
        viewModel.searchBookNameSubject.onNext(bookName to result)
    }

    override fun invoke(p0: List<SearchBook>) {
        onSuccess(p0)
    }

}
