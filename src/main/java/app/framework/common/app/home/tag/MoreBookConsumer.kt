/*
 * Passes each load-more result to the view model's filterSubject, then sets page to its nextPage,
 * or to 0 when data or nextPage is missing.
 */
package app.framework.common.app.home.tag

import app.model2.SearchResult
import result.ApiResult

class MoreBookConsumer(private val viewModel: TagSearchViewModel) : (ApiResult<SearchResult>) -> kotlin.Unit {
    override fun invoke(searchResult: ApiResult<SearchResult>) {
        viewModel.filterSubject.onNext(searchResult)
        viewModel.page = (searchResult.data as SearchResult?)?.nextPage ?: 0
    }
}
