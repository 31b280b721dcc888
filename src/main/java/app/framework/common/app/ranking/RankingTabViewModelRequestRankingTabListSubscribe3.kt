package app.framework.common.app.ranking

import x9.ApiResult

internal class RankingTabViewModelRequestRankingTabListSubscribe3(viewModel: RankingTabViewModel) : Function1<ApiResult, Unit> {

    private val viewModel: RankingTabViewModel = viewModel

    /**
     * Relays every result unchanged to the view model's subject.
     */
    override fun invoke(a1: ApiResult) {
        viewModel.subject.onNext(a1)
    }
}
