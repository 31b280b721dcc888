/*
 * Fetches the next page of search results for SearchResultFragment's list, using the fragment's
 * view model and controller. fetchMoreData shows the load-more footer and requests the page for
 * the current keyword. The result is mapped, an error becomes an ApiResult error, and
 * RequestMoreSearchResultSubscriber handles it.
 */
package app.framework.common.app.search.result

import androidx.recyclerview.widget.RecyclerView
import app.framework.common.app.home.model_helpers.LoadMoreRecyclerViewScrollListener
import com.elritix.common.transform.ExceptionTransform
import result.ApiResult

class SearchResultScrollListener(
    val fragment: SearchResultFragment,
    layoutManager: RecyclerView.LayoutManager
) : LoadMoreRecyclerViewScrollListener(layoutManager) {

    /**
     * Builds the next page with the same request (SearchViewModel.searchBookPage) as
     * requestSearchResult.
     */
    override fun fetchMoreData() {
        setIsLoadMore(true)
        fragment.apply {
            controller.showLoadMore()
            mViewModel.apply {
                // searchBookPage reads the view model's page and current filters, and nothing here
                // changes page.
                val disposable = searchBookPage(keyword)
                    .map { RequestMoreSearchResultMap.invoke(it) }
                    .onErrorReturn { ExceptionTransform.toResolvedError(it).run { ApiResult.error(code, desc) } }
                    .doOnSuccess { RequestMoreSearchResultSubscriber(this).invoke(it) }
                    .subscribe()
                // The request is kept in the view model's disposables, so onCleared disposes it if
                // it is still running.
                disposables.add(disposable)
            }
        }
    }
}
