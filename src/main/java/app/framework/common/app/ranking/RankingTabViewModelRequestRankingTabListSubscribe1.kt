package app.framework.common.app.ranking

import okhttp3.m_2
import app.model2.RankingTabList
import x9.ApiResult

internal object RankingTabViewModelRequestRankingTabListSubscribe1 : Function1<RankingTabList, ApiResult> {

    override fun invoke(it: RankingTabList): ApiResult {
        // An empty tab list yields its own result instead of wrapping an empty list.
        return if (it.list.isEmpty()) {
            m_2.m()
        } else {
            m_2.D(it.list)
        }
    }
}
