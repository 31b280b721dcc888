/*
 * Forwards each load-more result to the view model's eventSubject, where the fragment appends
 * books or ends paging.
 */
package app.framework.common.app.home.channel

import app.model2.Book
import result.ApiResult

internal class RecommendRequestSubscriber3(private val viewModel: ChannelRecommendViewModel) : (ApiResult<List<Book>>) -> Unit {

    override fun invoke(result: ApiResult<List<Book>>) {
        return viewModel.eventSubject.onNext(result)
    }

}
