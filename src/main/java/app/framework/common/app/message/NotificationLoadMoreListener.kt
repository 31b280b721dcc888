package app.framework.common.app.message

import androidx.recyclerview.widget.RecyclerView

import app.framework.common.app.home.model_helpers.LoadMoreRecyclerViewScrollListener

import app.framework.common.app.login.ConsumerAdapter

import io.reactivex.internal.operators.single.e_2

class NotificationLoadMoreListener(val fragment: NotificationFragment, layoutManager: RecyclerView.LayoutManager) : LoadMoreRecyclerViewScrollListener(layoutManager) {

    /**
     * Flags a load as in progress and shows the load-more row before the request goes out, so the
     * row is visible while the page loads.
     */
    override fun fetchMoreData() {
        fragment.loadMoreListener.setIsLoadMore(true)
        fragment.controller.showLoadMore()
        val viewModel = fragment.viewModel
        val totalItemCount = fragment.controller.totalItemCount
        // The next page starts after the items already shown
        val single = viewModel.repository.getDLMessageList(viewModel.type, totalItemCount)
        // Success and failure are routed to handlers built on the view model, not on the fragment.
        val disposable = e_2(
                e_2(single, ConsumerAdapter(14, NotificationMoreMessageSuccess(viewModel)), 1),
                ConsumerAdapter(15, NotificationMoreMessageError(viewModel)),
                0
        ).h()
        viewModel.disposables.c(disposable)
    }
}
