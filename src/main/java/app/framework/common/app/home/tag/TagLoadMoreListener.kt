package app.framework.common.app.home.tag

import app.bookshelf.CommonUtils
import app.framework.common.app.home.channel.ChannelCallbackHandler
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
            getViewModel().run {
                // Only the first value of minWordCount and of maxWordCount is sent. onErrorReturn
                // turns errors into a result, so the consumer still runs. The subscription is kept
                // in disposables so it can be cleared.
                CommonUtils.searchBooks(
                        repository,
                        page,
                        tag = tag,
                        wordMin = minWordCount?.first,
                        wordMax = maxWordCount?.first
                ).map(MoreBookMapper).onErrorReturn(ChannelCallbackHandler(8))
                        .doOnSuccess(MoreBookConsumer(this@run)).subscribe()
                        .let(disposables::add)
            }
        }
    }
}
