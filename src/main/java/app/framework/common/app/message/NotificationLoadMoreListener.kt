/*
 * When the scroll listener calls fetchMoreData, this flags the fragment as loading more and shows
 * the loading row. It then requests messages of the view model's type, starting at an offset equal
 * to the controller's item count. The mapped page or error goes to the view model's consumers.
 */
package app.framework.common.app.message

import androidx.recyclerview.widget.RecyclerView

import app.framework.common.app.home.model_helpers.LoadMoreRecyclerViewScrollListener

import app.util2.toMessagePage


class NotificationLoadMoreListener(val fragment: NotificationFragment, layoutManager: RecyclerView.LayoutManager) : LoadMoreRecyclerViewScrollListener(layoutManager) {

    override fun fetchMoreData() {
        fragment.loadMoreListener.setIsLoadMore(true)
        fragment.controller.showLoadMore()
        val viewModel = fragment.viewModel
        val totalItemCount = fragment.controller.totalItemCount
        // The next page starts after the items already shown
        val single = viewModel.repository.dlMessageList(viewModel.type, totalItemCount)
        val disposable = single.map { it.toMessagePage() }
            .subscribe(RequestMoreMessageConsumer(viewModel)::invoke, RequestMoreMessageErrorConsumer(viewModel)::invoke)
        // Added to the view model's disposables, so onCleared disposes of it.
        viewModel.disposables.add(disposable)
    }
}
