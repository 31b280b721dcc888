/*
 * Scroll listener for paging that asks for the next page when the last visible item comes near the
 * end of the adapter. It finds the last visible position for staggered-grid, grid or linear layout
 * managers and compares it with the item count. A change in the item count clears the loading
 * flag, and each load request sets the flag again, so there is only one request per new batch of
 * items. Call resetState when the list is cleared to restart from the first page.
 */
package app.framework.common.app.home.model_helpers

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Calls [onLoadMore] with the next page number once the last visible item
 * comes within [visibleThreshold] items of the end of the list.
 */

abstract class EndlessRecyclerViewScrollListener(private val layoutManager: RecyclerView.LayoutManager) : RecyclerView.OnScrollListener() {

    /**
     * Last page requested; it is incremented just before each onLoadMore call, so the first
     * request is page 1.
     */
    private var currentPage = 0

    private var previousTotalItemCount = 0

    /**
     * Starts true, so no page is requested until the item count first differs from
     * previousTotalItemCount.
     */
    private var loading = true

    private var startingPageIndex = 0

    var visibleThreshold = 4
    fun getLoading(): Boolean {
        return loading
    }
    fun setLoading(loading: Boolean) {
        this.loading = loading
    }
    init {
        // For a staggered grid the threshold scales with the columns, for example 4 * 3 spans = 12
        // items.
        if (layoutManager is StaggeredGridLayoutManager) {
            visibleThreshold *= layoutManager.spanCount
        } else if (layoutManager is GridLayoutManager) {
            visibleThreshold = 4
        }
    }

    /**
     * Takes the largest last-visible position across all spans, or 0 if the array is empty.
     */
    private fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }
    /**
     * Any other layout manager yields 0.
     */
    private fun getLastVisibleItem(): Int {
        var lastVisibleItemPosition = 0
        if (layoutManager is StaggeredGridLayoutManager) {
            val lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(null)
            lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions)
        } else if (layoutManager is GridLayoutManager) {
            lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        } else if (layoutManager is LinearLayoutManager) {
            lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        }
        return lastVisibleItemPosition
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val lastItem = getLastVisibleItem()
        val content = layoutManager.itemCount
        if (loading && content != previousTotalItemCount) {
            loading = false
            previousTotalItemCount = content
        }
        // For example, with 20 items and the last visible item at 15: 15 + 1 + 4 = 20 >= 20, so
        // page currentPage + 1 is requested.
        if (!loading && lastItem + 1 + visibleThreshold >= content) {
            loading = true
            currentPage++
            onLoadMore(currentPage)
        }
    }

    /**
     * Clears the count and sets loading, so the next non-zero item count re-arms the listener.
     */
    fun resetState() {
        currentPage = startingPageIndex
        previousTotalItemCount = 0
        loading = true
    }

    abstract fun onLoadMore(page: Int)

}
