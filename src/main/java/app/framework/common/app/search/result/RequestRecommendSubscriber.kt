/*
 * Hands a recommendation result straight to the view model's recommendSubject, with no mapping or
 * other state change.
 */
package app.framework.common.app.search.result

import app.model2.RecommendResult

class RequestRecommendSubscriber(private val viewModel: SearchViewModel) : Function1<RecommendResult, Unit> {
    fun handle(result: RecommendResult) {
        viewModel.recommendSubject.onNext(result)
    }

    override fun invoke(p0: RecommendResult) {
        handle(p0)
    }

}
