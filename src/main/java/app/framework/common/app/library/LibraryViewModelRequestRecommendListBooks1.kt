/*
 * Forwards every recommend result unchanged to the view model's recommendListSubject.
 */
package app.framework.common.app.library

import app.model2.RecommendResult

class LibraryViewModelRequestRecommendListBooks1(
    @JvmField val viewModel: LibraryViewModel
) : Function1<RecommendResult, Unit> {
    override fun invoke(result: RecommendResult): Unit = viewModel.recommendListSubject.onNext(result)
}
