/*
 * When the scroll helper asks for more data, requests the page after the view model's current
 * page, but only while the controller's adapter holds items.
 */
package app.framework.common.app.ranking

import androidx.recyclerview.widget.RecyclerView
import app.framework.common.app.home.model_helpers.LoadMoreRecyclerViewScrollListener

class RankingLoadMoreListener(fragment: RankingFragment, layoutManager: RecyclerView.LayoutManager) : LoadMoreRecyclerViewScrollListener(layoutManager) {

    private val fragment: RankingFragment = fragment

    override fun fetchMoreData() {
        // Skipping an empty adapter keeps scrolling from requesting a next page before any items
        // are shown.
        if (fragment.mController.adapter.itemCount != 0) {
            fragment.loadRankingList(fragment.mViewModel.page + 1)
        }
    }
}
