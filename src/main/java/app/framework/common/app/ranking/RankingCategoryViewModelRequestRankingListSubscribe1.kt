package app.framework.common.app.ranking

import okhttp3.m_2
import app.model2.RankingBookList
import x9.ApiResult

/**
 * Maps one fetched page to the result for the category list.
 */
internal class RankingCategoryViewModelRequestRankingListSubscribe1(
    viewModel: RankingCategoryViewModel
) : Function1<RankingBookList, ApiResult> {

    private val viewModel: RankingCategoryViewModel = viewModel

    override fun invoke(it: RankingBookList): ApiResult {
        return if (it.list.isEmpty()) {
            // An empty page after the first ends paging; an empty first page gets its own result.
            if (viewModel.page > 1) {
                m_2.j()
            } else {
                m_2.m()
            }
        } else {
            // Pages accumulate, so the emitted list holds every row loaded so far.
            viewModel.rankings.addAll(it.list)
            m_2.D(viewModel.rankings)
        }
    }
}
