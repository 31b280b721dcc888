/*
 * Forwards each request result unchanged to the view model's state subject, which the fragment
 * renders.
 */
package app.framework.common.app.home.recommend

import app.model2.RecommendResponse
import result.ApiResult

internal class SubRecommendRequestConsumer(private val viewModel: SubRecommendViewModel) : Function1<ApiResult<RecommendResponse>, Unit> {
	override fun invoke(result: ApiResult<RecommendResponse>) {
		viewModel.stateSubject.onNext(result)
	}
}
