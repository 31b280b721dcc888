package app.framework.common.app.home.tag

import group.deny.app.analytics.AnalyticsTracker

import refresh.RefreshListener

class TagBookRefreshListener(private val fragment:TagBookListFragment) : RefreshListener {
    override fun onRefresh() {
        // Load-more is re-enabled and paging restarts at 0 before the new request.
        fragment.loadMoreListener.setHasMoreData(true)
        fragment.getViewModel().run {
            page = 0
            requestSearchResult()
        }
        AnalyticsTracker.logSearch()
    }
}
