package app.framework.common.app.search.result

import androidx.recyclerview.widget.RecyclerView
import app.framework.common.Function1Adapter
import app.framework.common.app.home.channel.ChannelCallbackHandler
import app.framework.common.app.home.model_helpers.LoadMoreRecyclerViewScrollListener
import app.framework.common.app.search.FunctionConsumer
import io.reactivex.internal.operators.completable.j_2
import io.reactivex.internal.operators.single.e_2
import io.reactivex.internal.operators.single.f_2

class SearchResultScrollListener(
    val fragment: SearchResultFragment,
    layoutManager: RecyclerView.LayoutManager
) : LoadMoreRecyclerViewScrollListener(layoutManager) {

    /**
     * Builds the next page with the same type list and filters as requestSearchResult, so the two
     * must change together.
     */
    override fun fetchMoreData() {
        setIsLoadMore(true)
        fragment.apply {
            controller.showLoadMore()
            viewModel.apply {
                // page is sent exactly as it stands; this listener never changes it.
                val searchBook = repository.searchBook(
                    keyword,
                    page,
                    null,
                    null,
                    null,
                    "1,2,7",
                    discrimination = true,
                    sort = sortFilter?.second,
                    wordLimit = wordCountRange?.first,
                    writeStatus = statusFilter?.first
                )
                val mapped = f_2(searchBook, Function1Adapter(23, SearchViewModelRequestMoreSearchResultSearchBook1), 2)
                val withFallback = j_2(mapped, 1, ChannelCallbackHandler(18), null)
                val disposable = e_2(
                    withFallback,
                    FunctionConsumer(17, SearchViewModelRequestMoreSearchResultSearchBook3(this)),
                    1
                ).h()
                // The subscription joins the view model's disposables, the same container
                // onCleared acts on.
                disposables.c(disposable)
            }
        }
    }
}
