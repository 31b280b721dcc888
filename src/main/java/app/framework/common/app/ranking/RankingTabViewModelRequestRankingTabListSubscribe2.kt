/*
 * Turns any error in the tab stream into an error result with the resolved code and description.
 * The stream then completes normally instead of reaching the subscriber's error path.
 */
package app.framework.common.app.ranking

import com.elritix.domain.model.RankingTab
import group.deny.app.util.AppUtils.toResolvedError
import io.reactivex.functions.Function
import result.ApiResult

internal object RankingTabViewModelRequestRankingTabListSubscribe2 : Function<Throwable, ApiResult<List<RankingTab>>> {

    override fun apply(it: Throwable): ApiResult<List<RankingTab>> {
        val error = it.toResolvedError()
        return ApiResult.error(error.code, error.desc)
    }
}
