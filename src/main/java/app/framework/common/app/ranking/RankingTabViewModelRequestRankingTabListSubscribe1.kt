/*
 * Maps a fetched tab list to an empty result when it has no tabs, and otherwise to success
 * carrying the same list. It is a stateless object, so one instance serves every load.
 */
package app.framework.common.app.ranking

import app.model2.RankingTabList
import com.elritix.domain.model.RankingTab
import io.reactivex.functions.Function
import result.ApiResult

internal object RankingTabViewModelRequestRankingTabListSubscribe1 : Function<RankingTabList, ApiResult<List<RankingTab>>> {

    override fun apply(it: RankingTabList): ApiResult<List<RankingTab>> {
        return if (it.list.isEmpty()) {
            ApiResult.empty()
        } else {
            ApiResult.success(it.list)
        }
    }
}
