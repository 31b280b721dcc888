/*
 * Pushes each channel recommendation result onto the view model's stateSubject, which the fragment
 * shows as loading, content or error.
 */
package app.framework.common.app.home.channel

import app.model2.RecommendResponse
import result.ApiResult

internal class RequestChannelRecommendSubscribe3(private val viewModel: ChannelRecommendViewModel) : (ApiResult<RecommendResponse>) -> Unit {

    override fun invoke(result: ApiResult<RecommendResponse>) {
        return viewModel.stateSubject.onNext(result)
    }

}
