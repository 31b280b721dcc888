/*
 * Publishes tag search results to tagBooksSubject, caching non-empty book lists in tagBookCache
 * under tag; a missing or empty list is published as an error with code 0 and is not cached.
 */
package app.framework.common.app.home

import result.ApiResult

/**
 * HomeViewModel 回调：将标签搜索结果缓存并推送至 tagBooksSubject。
 */
class TagBooksResultHandler(
    private val viewModel: HomeViewModel,
    private val tag: String
) : (ApiResult<app.model2.SearchResult>) -> Unit {

    override fun invoke(response: ApiResult<app.model2.SearchResult>) {
        if (response.data?.books.isNullOrEmpty()) {
            viewModel.tagBooksSubject.onNext(ApiResult.error(0, ""))
        } else {
            // The cached list and the published list are separate copies.
            viewModel.tagBookCache[tag] = response.data!!.books.toMutableList()
            viewModel.tagBooksSubject.onNext(ApiResult.success(response.data!!.books.toMutableList()))
        }
    }
}
