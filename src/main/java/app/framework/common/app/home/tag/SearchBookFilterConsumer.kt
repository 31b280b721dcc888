/*
 * Forwards each filter-options result to the view model's resultSubject and leaves page untouched.
 */
package app.framework.common.app.home.tag

import result.ApiResult

class SearchBookFilterConsumer(private val viewModel: TagSearchViewModel) : (ApiResult<app.model2.SearchFilter>) -> kotlin.Unit {
    override fun invoke(searchResult: ApiResult<app.model2.SearchFilter>) {
        viewModel.resultSubject.onNext(searchResult)
    }
}
