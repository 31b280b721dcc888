/*
 * Pushes a load-more result to the view model's subject, then stores its nextPage for the next
 * request; a result without data resets the page to 0.
 */
package app.framework.common.app.search.result

import app.model2.SearchResult
import result.ApiResult

class RequestMoreSearchResultSubscriber(private val viewModel: SearchViewModel) : Function1<ApiResult<SearchResult>, Unit> {
    fun handle(result: ApiResult<SearchResult>) {
        viewModel.moreSearchResultSubject.onNext(result)
        viewModel.page = result.data?.nextPage ?: 0
    }

    override fun invoke(p0: ApiResult<SearchResult>) {
        handle(p0)
    }

}
