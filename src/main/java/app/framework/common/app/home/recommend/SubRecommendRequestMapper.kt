package app.framework.common.app.home.recommend

import app.model2.RecommendResponse
import okhttp3.m_2
import result.ApiResult

/**
 * Wraps each RecommendResponse as an ApiResult, the type stateSubject carries.
 */
internal class SubRecommendRequestMapper : Function1<RecommendResponse, ApiResult<RecommendResponse>> {
	override fun invoke(it: RecommendResponse): ApiResult<RecommendResponse> = m_2.D(it)
}
