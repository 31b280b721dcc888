package app.framework.common.app.exclusive

import app.model2.SearchResult
import result.ApiResult

/**
 * Publishes a tag-book search result: caches the books under the searched
 * tag and emits success, or emits an empty/error state when the result
 * contains no data.
 */
internal class TagBooksPublisher(
    private val viewModel: ExclusiveViewModel,
    private val tag: String
) : (ApiResult<SearchResult>) -> Unit {
    override fun invoke(it: ApiResult<SearchResult>) {
        // Null data or an empty book list emits ApiResult.error(0, "") and leaves searchCache untouched.
        if ((it.data != null) && (it.data as SearchResult).books.isNotEmpty()) {
            // Caches a copy under tag; the emitted list is a separate copy.
            viewModel.searchCache[tag] = (it.data as SearchResult).books.toList()
            viewModel.tagBooksSubject.onNext(ApiResult.success((it.data as SearchResult).books.toList()))
        } else {
            viewModel.tagBooksSubject.onNext(ApiResult.error(0, ""))
        }
    }
}
