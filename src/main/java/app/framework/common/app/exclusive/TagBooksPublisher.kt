package app.framework.common.app.exclusive

import app.model2.SearchResult
import okhttp3.m_2
import result.ApiResult

/**
 * Publishes a tag-book search result: caches the books under the searched
 * tag and emits success, or emits an empty/error state when the result
 * contains no data.
 */
internal class TagBooksPublisher(
    private val viewModel: ExclusiveViewModel,
    private val tag: String
) : (ApiResult) -> Unit {
    override fun invoke(it: ApiResult) {
        // Null data or an empty book list emits m_2.o(0, "") and leaves searchCache untouched.
        if ((it.data != null) && (it.data as SearchResult).books.isNotEmpty()) {
            // Caches a copy under tag; the emitted list is a separate copy.
            viewModel.searchCache[tag] = (it.data as SearchResult).books.toList()
            viewModel.tagBooksSubject.onNext(m_2.D((it.data as SearchResult).books.toList()))
        } else {
            viewModel.tagBooksSubject.onNext(m_2.o(0, ""))
        }
    }
}
