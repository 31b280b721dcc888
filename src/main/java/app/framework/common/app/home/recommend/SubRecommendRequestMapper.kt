/*
 * Wraps a recommend response in ApiResult.success so that it fits the result stream the consumer
 * forwards.
 */
package app.framework.common.app.home.recommend

import app.model2.RecommendResponse
import result.ApiResult

internal class SubRecommendRequestMapper : Function1<RecommendResponse, ApiResult<RecommendResponse>> {
	override fun invoke(it: RecommendResponse): ApiResult<RecommendResponse> = ApiResult.success(it)
}
