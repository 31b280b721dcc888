/*
 * Republishes each tab result on the view model's BehaviorSubject, so current observers get it and
 * late subscribers receive the latest one.
 */
package app.framework.common.app.ranking

import com.elritix.domain.model.RankingTab
import io.reactivex.functions.Consumer
import result.ApiResult

internal class RankingTabViewModelRequestRankingTabListSubscribe3(viewModel: RankingTabViewModel) : Consumer<ApiResult<List<RankingTab>>> {

    private val viewModel: RankingTabViewModel = viewModel

    override fun accept(a1: ApiResult<List<RankingTab>>) {
        viewModel.subject.onNext(a1)
    }
}
