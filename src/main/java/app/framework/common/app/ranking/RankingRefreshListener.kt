package app.framework.common.app.ranking

import app.ui.binding.RankingListBinding
import q1.OnRefreshListener

class RankingRefreshListener(fragment: RankingFragment) : OnRefreshListener {

    private val fragment: RankingFragment = fragment

    override fun onRefresh() {
        (fragment.binding!! as RankingListBinding).refreshLayout.setRefreshing(true)
        fragment.loadRankingList(1)
    }
}
