/*
 * Forwards each page result to the view model's subject. After a success whose data list is
 * shorter than the limit, it emits an extra end result.
 */
package app.framework.common.app.ranking

import app.model2.RankBookRaw
import result.ApiResult
import result.SuccessState

internal class RankingCategoryViewModelRequestRankingListSubscribe3(
    viewModel: RankingCategoryViewModel,
    limit: Int
) : Function1<ApiResult<List<RankBookRaw>>, Unit> {

    private val viewModel: RankingCategoryViewModel = viewModel

    private val limit: Int = limit

    override fun invoke(a1: ApiResult<List<RankBookRaw>>) {
        viewModel.subject.onNext(a1)
        // Example with limit 15: a first page of 9 books emits success with 9 books, then end. A
        // full first page of 15 emits success only.
        if (a1.state == SuccessState) {
            // Null data counts as size 0, so it also triggers end.
            val list = a1.data as List<*>?
            // A page shorter than the limit means there is nothing more to load
            if ((list?.size ?: 0) < limit) {
                val it = ApiResult.end<List<RankBookRaw>>()
                viewModel.subject.onNext(it)
            }
        }
    }
}
