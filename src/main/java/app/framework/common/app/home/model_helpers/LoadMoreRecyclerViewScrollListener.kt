package app.framework.common.app.home.model_helpers

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Asks for the next page (fetchMoreData) when a scroll brings the end of the list within
 * [visibleThreshold] rows, unless a page is loading (setIsLoadMore) or none is left (setHasMoreData).
 */
abstract class LoadMoreRecyclerViewScrollListener(private val layoutManager: RecyclerView.LayoutManager) :
    RecyclerView.OnScrollListener() {

    var visibleThreshold = 4

    private var loading = false

    @set:JvmName("updateHasMoreData")
    var hasMoreData = true

    fun setIsLoadMore(loading: Boolean) {
        this.loading = loading
    }

    fun setHasMoreData(hasMore: Boolean) {
        hasMoreData = hasMore
    }

    /** True while no page is loading and more pages remain. */
    fun hasMoreToLoad(): Boolean = hasMoreData

    abstract fun fetchMoreData()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (loading || !hasMoreData || dy <= 0) return
        val last = when (layoutManager) {
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager -> layoutManager.findLastVisibleItemPositions(null).maxOrNull() ?: 0
            else -> return
        }
        if (last + 1 + visibleThreshold >= layoutManager.itemCount) fetchMoreData()
    }
}
