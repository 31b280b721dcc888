package app.framework.common.app.ranking

import okhttp3.m_2
import x9.ApiResult
import x9.SuccessState

internal class RankingCategoryViewModelRequestRankingListSubscribe3(
    viewModel: RankingCategoryViewModel,
    limit: Int
) : Function1<ApiResult, Unit> {

    private val viewModel: RankingCategoryViewModel = viewModel

    private val limit: Int = limit

    override fun invoke(a1: ApiResult) {
        // Every result is forwarded first, so any end-of-list result follows the page it belongs
        // to.
        viewModel.subject.onNext(a1)
        if (a1.state == SuccessState) {
            val list = a1.data as List<*>?
            // A page shorter than the limit means there is nothing more to load
            if ((list?.size ?: 0) < limit) {
                val it = m_2.j()
                viewModel.subject.onNext(it)
            }
        }
    }
}
