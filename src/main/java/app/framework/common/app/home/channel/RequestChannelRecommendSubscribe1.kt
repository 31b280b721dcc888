/*
 * Wraps a channel recommendation response, unchanged, in a success result so it can be sent to
 * stateSubject.
 */
package app.framework.common.app.home.channel

import app.model2.RecommendResponse
import result.ApiResult

internal object RequestChannelRecommendSubscribe1 : (RecommendResponse) -> ApiResult<RecommendResponse> {

    override fun invoke(it: RecommendResponse): ApiResult<RecommendResponse> {
        return ApiResult.success(it)
    }

}
