package app.framework.common.app.home.tag

import app.framework.common.app.home.model_helpers.LoadMoreRecyclerViewScrollListener

import androidx.recyclerview.widget.RecyclerView

class TagLoadMoreListener(
        private val fragment: TagBookListFragment,
        layoutManager: RecyclerView.LayoutManager
) : LoadMoreRecyclerViewScrollListener(layoutManager) {

    override fun fetchMoreData() {
        fragment.apply {
            // The loading state and footer are shown before the request starts.
            loadMoreListener.setIsLoadMore(true)
            controller.showLoadMore()
            // The view model asks for the page after the books shown (MoreBookMapper, MoreBookConsumer),
            // within the chosen word counts.
            viewModel.requestSearchResult()
        }
    }
}
