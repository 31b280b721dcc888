/*
 * On pull-to-refresh, keeps the refresh spinner shown and reloads the ranking list from page 1.
 */
package app.framework.common.app.ranking

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener

class RankingRefreshListener(fragment: RankingFragment) : OnRefreshListener {

    private val fragment: RankingFragment = fragment

    override fun onRefresh() {
        fragment.binding.refreshLayout.isRefreshing = true
        fragment.loadRankingList(1)
    }
}
