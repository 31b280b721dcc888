/*
 * Keeps the recommend result on the view model so that a later step can publish it.
 */
package app.framework.common.app.library

import app.model2.RecommendResult

class LibraryViewModelRequestRecommendDialogBooks1(
    @JvmField val viewModel: LibraryViewModel
) : Function1<RecommendResult, Unit> {
    override fun invoke(result: RecommendResult) {
        // 保存结果以便后续观察
        viewModel.recommendResult = result
    }
}
