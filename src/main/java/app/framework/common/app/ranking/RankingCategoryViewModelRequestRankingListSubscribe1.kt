/*
 * Maps one fetched page to a result. An empty page gives empty on page 1 and end on later pages.
 * Otherwise its books are appended to the view model's list, and a copy of the whole list is
 * returned as success.
 */
package app.framework.common.app.ranking

import app.model2.RankingBookList
import app.model2.RankBookRaw
import result.ApiResult

internal class RankingCategoryViewModelRequestRankingListSubscribe1(
    viewModel: RankingCategoryViewModel
) : Function1<RankingBookList, ApiResult<List<RankBookRaw>>> {

    private val viewModel: RankingCategoryViewModel = viewModel

    override fun invoke(it: RankingBookList): ApiResult<List<RankBookRaw>> {
        return if (it.list.isEmpty()) {
            if (viewModel.page > 1) {
                ApiResult.end()
            } else {
                ApiResult.empty()
            }
        } else {
            viewModel.rankings.addAll(it.list)
            // toList makes a new list, so appending later pages does not change a list already
            // emitted.
            ApiResult.success(viewModel.rankings.toList())
        }
    }
}
