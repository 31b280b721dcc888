/*
 * Publishes each search result to the view model's loadingSubject, then sets page to its nextPage,
 * or to 0 when data or nextPage is missing.
 */
package app.framework.common.app.home.tag

import app.model2.SearchResult
import result.ApiResult

class SearchBookConsumer(private val viewModel: TagSearchViewModel) : (ApiResult<SearchResult>) -> kotlin.Unit {
    override fun invoke(searchResult: ApiResult<SearchResult>) {
        viewModel.loadingSubject.onNext(searchResult)
        viewModel.page = (searchResult.data as SearchResult?)?.nextPage ?: 0
    }
}
