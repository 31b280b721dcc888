/*
 * Emits a filter result, success or error alike, to the view model's searchFilterSubject and
 * changes no other view model state.
 */
package app.framework.common.app.search.result

import result.ApiResult
import app.model2.SearchFilter

class RequestSearchFilterSubscriber(private val viewModel: SearchViewModel) : Function1<ApiResult<SearchFilter>, Unit> {
    fun handle(filter: ApiResult<SearchFilter>) {
        viewModel.searchFilterSubject.onNext(filter)
    }

    override fun invoke(p0: ApiResult<SearchFilter>) {
        handle(p0)
    }

}
