/*
 * Forwards each resource it receives to the view model's moreRecommendsSubject, which reaches only
 * the subscribers attached at that moment.
 */
package app.framework.common.ui.home.channel

import bc.Book
import resource.Resource

internal class ChannelRecommendViewModelRequestMoreRecommendsRecommendRequest3 internal constructor(
    private val viewModel: ChannelRecommendViewModel
) : (
    Resource<List<Book>>
) -> Unit {

    override fun invoke(resource: Resource<List<Book>>) {
        viewModel.moreRecommendsSubject.onNext(resource)
    }
}
