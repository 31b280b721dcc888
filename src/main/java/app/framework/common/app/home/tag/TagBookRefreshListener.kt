/*
 * On swipe-to-refresh, re-enables loading more, sets page to 0 and requests results again, then
 * logs a search event.
 */
package app.framework.common.app.home.tag

import group.deny.app.analytics.AnalyticsTracker

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class TagBookRefreshListener(private val fragment:TagBookListFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.loadMoreListener.setHasMoreData(true)
        fragment.viewModel.run {
            // Load-more leaves page as it is, and this reset is the step that sets a refresh apart
            // from it.
            page = 0
            requestSearchResult()
        }
        AnalyticsTracker.logSearch()
    }
}
