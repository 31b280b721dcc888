/*
 * Forwards each book Resource to viewModel.booksSubject; for Success holding fewer items than
 * limit it also emits NoMore, e.g. limit 20 with 12 items sends Success and then NoMore.
 */
package app.framework.common.ui.ranking

import model.TopFanItem
import resource.Resource
import resource.ResourceState

private class RequestRankingListSubscribe3(
    private val viewModel: RankingViewModel,
    private val limit: Int,
) : Function1<Resource<out List<TopFanItem>>, Unit> {
    override fun invoke(it: Resource<out List<TopFanItem>>) {
        viewModel.booksSubject.onNext(it)
        if (it.state == ResourceState.Success) {
            val booksCount = it.data?.size ?: 0
            if (booksCount < limit) {
                viewModel.booksSubject.onNext(Resource(ResourceState.NoMore, null))
            }
        }
    }
}
