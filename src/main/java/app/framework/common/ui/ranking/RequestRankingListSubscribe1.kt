/*
 * Maps one page of ranking books to a Resource: an empty page is NoMore after the first page and
 * Empty on the first, while a non-empty page is appended to viewModel.rankingBooks and that whole
 * list is returned as Success.
 */
package app.framework.common.ui.ranking

import model.RankingBooks
import model.TopFanItem
import resource.Resource
import resource.ResourceState

private class RequestRankingListSubscribe1(
    private val viewModel: RankingViewModel
) :
    Function1<RankingBooks, Resource<out List<TopFanItem>>> {
    override fun invoke(it: RankingBooks): Resource<List<TopFanItem>> {
        val it = it.books
        if (it.isEmpty()) {
            return if (viewModel.page > 1) {
                Resource(ResourceState.NoMore, null)
            } else {
                Resource(ResourceState.Empty, null)
            }
        } else {
            viewModel.rankingBooks.addAll(it)
            return Resource(ResourceState.Success, viewModel.rankingBooks)
        }
    }
}
